/*
 * Ranks the seven classical planets by degree within their sign and labels them with the chara
 * karaka names in rank order. karakaOrder is shared with Atmakaraka, so both pages rank planets
 * the same way.
 */
package com.sellara.valmevo.vedicBirthChart;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The seven chara karakas: Sun to Saturn ordered by their degree within the sign, highest first.
 */
public class VedicKarakas extends VedicPlanetDegreePage {
    /**
     * Index i names the planet of rank i; index 0 is the highest degree.
     */
    static final List<String> KARAKA_NAMES = Arrays.asList(
            "Atmakaraka", "Amatyakaraka", "Bhratrikaraka", "Matrikaraka",
            "Putrakaraka", "Gnatikaraka", "Darakaraka");
    private static final List<String> KARAKA_PLANETS = Arrays.asList(
            "sun", "moon", "mars", "mercury", "jupiter", "venus", "saturn");

    static List<JSONObject> karakaOrder(List<JSONObject> planets) {
        List<JSONObject> seven = new ArrayList<>();
        for (JSONObject planet : planets) {
            // Matching ignores case; other bodies in the answer, such as nodes or the ascendant,
            // are dropped.
            if (KARAKA_PLANETS.contains(planet.optString("name").toLowerCase())) {
                seven.add(planet);
            }
        }
        // A missing normDegree counts as 0. For example, Sun 12.3, Moon 27.9 and Mars 5.0 give
        // Moon, Sun, Mars.
        seven.sort(Comparator.comparingDouble((JSONObject p) -> p.optDouble("normDegree", 0.0)).reversed());
        return seven;
    }

    @Override
    String title() {
        return "Vedic Karakas";
    }

    @Override
    void showPlanets(List<JSONObject> planets) {
        List<JSONObject> ordered = karakaOrder(planets);
        // Capped at seven rows even if duplicate planet entries give more matches.
        for (int i = 0; i < ordered.size() && i < KARAKA_NAMES.size(); i++) {
            JSONObject planet = ordered.get(i);
            page.addRow(KARAKA_NAMES.get(i), planet.optString("name") + " (" + planet.optString("sign") + ")");
        }
    }
}
