/*
 * Converts an API response into RadixWheelChartData for the radix wheel: a map from body name to
 * its fullDegree and speed, house cusp degrees ordered by house number, the house values that hold
 * three or more counted bodies, and a stellium display flag taken from optional settings.
 */
package com.sellara.valmevo.chartTab.model.chartModel

object ChartDataProcessor {
    fun extractCustomRadixWheelChartData(responseData: ApiResponse, setting: AstroSettings?= null): RadixWheelChartData {
        // Every index from planets[0] to planets[12] is read below, so this check keeps those
        // reads in range; a 12-planet response throws here instead of failing at planets[12].
        if (responseData.planets.size != 13 || responseData.houses.size != 12) {
            throw IllegalArgumentException("Invalid API response: expected 13 planets and 12 houses")
        }

        val planets = responseData.planets
        val houses = responseData.houses
        val lilith = responseData.lilith

        // --- 1. Planets Map ---
        val planetsMap = mutableMapOf(
            "Pof" to listOf(planets[12].fullDegree, planets[12].speed), // POF
            "Chiron" to listOf(planets[11].fullDegree, planets[11].speed), // Chiron
            "Pluto" to listOf(planets[9].fullDegree, planets[9].speed),
            "Neptune" to listOf(planets[8].fullDegree, planets[8].speed),
            "Uranus" to listOf(planets[7].fullDegree, planets[7].speed),
            "Saturn" to listOf(planets[6].fullDegree, planets[6].speed),
            "Jupiter" to listOf(planets[4].fullDegree, planets[4].speed),
            "Mars" to listOf(planets[2].fullDegree, planets[2].speed),
            "Moon" to listOf(planets[1].fullDegree, planets[1].speed),
            "Sun" to listOf(planets[0].fullDegree, planets[0].speed),
            "Mercury" to listOf(planets[3].fullDegree, planets[3].speed),
            "Venus" to listOf(planets[5].fullDegree, planets[5].speed),
            "NNode" to listOf(planets[10].fullDegree, planets[10].speed), // North Node
        )

        // --- 2. House Cusps ---
        val houseCusps = houses
            .sortedBy { it.house }
            .map { it.degree }

        // --- 3. Stelliums ---
        // A stellium is 3 or more planets in the same house (excluding Node and Chiron)
        val filteredPlanets = planets.filter { it.name != "Node" && it.name != "Chiron" }

        // Groups bodies by house value, in order of first appearance, and keeps houses with at
        // least 3 bodies; e.g. Sun, Moon and Chiron in one house count 2, so that house is not
        // listed.
        val stelliums = filteredPlanets
            .groupBy { it.house }
            .mapValues { it.value.size }
            .filter { it.value >= 3 }
            .keys
            .toList()

        // --- 4. Stellium display setting ---
        val birthDetail = setting?.astroApi?.birthDetail
        // A null setting, or any missing link in this chain, gives false.
        val isStellium = birthDetail?.isStellium ?: false

        return RadixWheelChartData(
            planets = planetsMap,
            cusps = houseCusps,
            stelium = stelliums,
            isStellium = isStellium
        )
    }
}
