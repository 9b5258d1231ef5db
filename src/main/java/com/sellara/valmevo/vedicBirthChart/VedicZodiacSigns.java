/*
 * Groups the planets by the sign each one is in and shows one row per sign that holds at least one
 * planet. Signs are listed in the order they first appear in the answer.
 */
package com.sellara.valmevo.vedicBirthChart;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The sidereal signs that hold planets in the selected profile's chart, each with its planets.
 */
public class VedicZodiacSigns extends VedicPlanetDegreePage {
    @Override
    String title() {
        return "Zodiac Signs";
    }

    @Override
    void showPlanets(List<JSONObject> planets) {
        // A LinkedHashMap keeps first-seen order; for example, Sun Leo, Moon Aries, Mars Leo gives
        // "Leo: Sun, Mars" and then "Aries: Moon".
        Map<String, List<String>> bySign = new LinkedHashMap<>();
        for (JSONObject planet : planets) {
            // A planet with no sign is grouped under an empty key.
            String sign = planet.optString("sign");
            List<String> names = bySign.get(sign);
            if (names == null) {
                names = new ArrayList<>();
                bySign.put(sign, names);
            }
            names.add(planet.optString("name"));
        }
        for (Map.Entry<String, List<String>> entry : bySign.entrySet()) {
            page.addRow(entry.getKey(), String.join(", ", entry.getValue()));
        }
    }
}
