/*
 * Shows a single row group for the atmakaraka, using the same ranking as the karaka list, so both
 * pages always agree on the top planet.
 */
package com.sellara.valmevo.vedicBirthChart;

import org.json.JSONObject;

import java.util.List;

/**
 * The atmakaraka: of Sun to Saturn, the planet with the highest degree within its sign.
 */
public class Atmakaraka extends VedicPlanetDegreePage {
    @Override
    String title() {
        return "Atmakaraka";
    }

    @Override
    void showPlanets(List<JSONObject> planets) {
        // Only Sun to Saturn are ranked, highest normDegree first; an empty list means none of the
        // seven were in the answer.
        List<JSONObject> ordered = VedicKarakas.karakaOrder(planets);
        if (ordered.isEmpty()) {
            page.addRow("Atmakaraka", "-");
            return;
        }
        JSONObject planet = ordered.get(0);
        page.addRow("Atmakaraka", planet.optString("name"));
        page.addRow("Sign", planet.optString("sign"));
        // The US locale keeps a decimal point whatever the device default is; for example, 27.934
        // becomes "27.93°", and a missing degree shows "0.00°".
        page.addRow("Degree", String.format(java.util.Locale.US, "%.2f°", planet.optDouble("normDegree", 0.0)));
        page.addRow("House", planet.optString("house"));
    }
}
