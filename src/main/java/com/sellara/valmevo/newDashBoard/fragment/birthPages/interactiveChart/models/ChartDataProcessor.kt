/*
 * Turns an ApiResponse into RadixWheelChartData. It builds a name-keyed map of [degree, speed]
 * pairs read from fixed positions in the planet list, and lists the house cusp degrees in
 * house-number order. It also finds the house numbers holding three or more planets, leaving out
 * those named Node or Chiron. The stellium flag comes only from the optional settings.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

// ==========================================
// HELPER PROCESSORS
// ==========================================
object ChartDataProcessor {

    fun extractCustomRadixWheelChartData(
        responseData: ApiResponse,
        setting: AstroSettings? = null
    ): RadixWheelChartData {

        // Require exactly 13 planets and 12 houses
        if (responseData.planets.size != 13 || responseData.houses.size != 12) {
            // The fixed indices 0..12 read below depend on this size check, so any other count
            // fails here before any planet is read.
            throw IllegalArgumentException("Invalid API response: expected 13 planets and 12 houses")
        }

        val planets = responseData.planets
        val houses = responseData.houses
        val lilith = responseData.lilith

        // ── Planet degree map (Planet → [degree, speed]) ──
        val planetDegrees: MutableMap<String, List<Double>> = mutableMapOf(
            "Pof" to listOf(planets[12].fullDegree, planets[12].speed),
            "Chiron" to listOf(planets[11].fullDegree, planets[11].speed),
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
            "NNode" to listOf(planets[10].fullDegree, planets[10].speed),
        )

        // ── House cusp degrees (sorted 1→12) ──
        val houseDegrees: List<Double> = houses
            .sortedBy { it.house }
            .map { it.degree }

        // Using radix planets (excluding Node and Chiron)
        val allPlanets = planets.filter { it.name != "Node" && it.name != "Chiron" }

        // groupBy keeps the order in which houses first appear, and planets with a null house
        // share one null key; for example, houses 1,1,1,5 give counts {1:3, 5:1}.
        val planetsByHouse: Map<Int?, List<Planet>> = allPlanets.groupBy { it.house }
        val countByHouse: Map<Int?, Int> = planetsByHouse.mapValues { it.value.size }

        // Houses holding 3+ planets form a stellium
        val stelliumCounts: Map<Int?, Int> = countByHouse.filterValues { it >= 3 }
        // The order follows each house's first appearance in the planet list, not its house
        // number.
        val stelliumHouses = stelliumCounts.keys.toList()

        // A null setting, or any null step in the chain, yields false.
        val isStellium = setting?.astroApi?.birthDetail?.isStellium ?: false

        // filterNotNull removes a null-house group that reached three planets, so only real house
        // numbers are reported.
        return RadixWheelChartData(
            planets = planetDegrees,
            cusps = houseDegrees,
            stelium = stelliumHouses.filterNotNull(),
            isStellium = isStellium
        )
    }
}
