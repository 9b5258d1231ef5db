/*
 * Turns a chart API response into the data for a radix wheel chart. It checks the planet and house
 * counts, reads each planet entry by its fixed position into a named degree-and-speed pair, and
 * sorts the house cusps by house number. It also lists the houses that hold three or more counted
 * bodies.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages

import com.sellara.valmevo.newDashBoard.fragment.birthPages.model.ApiResponse
import com.sellara.valmevo.newDashBoard.fragment.birthPages.model.House
import com.sellara.valmevo.newDashBoard.fragment.birthPages.model.Planet
import com.sellara.valmevo.newDashBoard.fragment.birthPages.model.RadixWheelChartData

object ChartDataProcessor {
    fun extractCustomRadixWheelChartData(
        responseData: ApiResponse,
        setting: AstroSettings? = null,
    ): RadixWheelChartData {
        // The lookups below index planets 0 to 12 by position, so any other count of planets or
        // houses throws here before any indexing happens.
        if (responseData.planets.size != 13 || responseData.houses.size != 12) {
            throw IllegalArgumentException("Invalid API response: expected 13 planets and 12 houses")
        }

        val planets = responseData.planets
        val houses = responseData.houses
        val lilith = responseData.lilith

        // Each entry holds the planet's full degree and speed
        val customPlanetPositions = mutableMapOf(
            "Pof" to listOf(planets[12].fullDegree, planets[12].speed),
            "Chiron" to listOf(planets[11].fullDegree, planets[11].speed),
            "Pluto" to listOf(planets[9].fullDegree, planets[9].speed),
            "Neptune" to listOf(planets[8].fullDegree, planets[8].speed),
            "Uranus" to listOf(planets[7].fullDegree, planets[7].speed)  ,
            "Saturn" to listOf(planets[6].fullDegree, planets[6].speed)  ,
            "Jupiter" to listOf(planets[4].fullDegree, planets[4].speed),
            "Mars" to listOf(planets[2].fullDegree, planets[2].speed),
            "Moon" to listOf(planets[1].fullDegree, planets[1].speed),
            "Sun" to listOf(planets[0].fullDegree, planets[0].speed),
            "Mercury" to listOf(planets[3].fullDegree, planets[3].speed),
            "Venus" to listOf(planets[5].fullDegree, planets[5].speed) ,
            "NNode" to listOf(planets[10].fullDegree, planets[10].speed),
        )

        // Extract house cusps in house order (House1.Degree to House12.Degree)
        val houseCusps = houses
            .sortedBy { it.house } // Ensure correct order (House1 to House12)
            .map { it.degree }

        // Counts bodies per house, leaving out entries named "Node" and "Chiron", and keeps only
        // houses with three or more. For example, Sun, Mercury, Venus and Chiron all in house 10
        // still give a count of 3, so house 10 is listed. Keys come out in the order each house
        // first appears in the planets list, because groupBy keeps insertion order.
        val planetHouseGroup = planets.filter { it.name != "Node" && it.name != "Chiron" }
            .groupBy {it.house }
            .mapValues {it.value.size}
            .filter { it.value>=3 }.keys.toList()

        // isStellium is false when setting is null or when any link in the astroApi and
        // birthDetail chain is null.
        return RadixWheelChartData(
            planets = customPlanetPositions,
            cusps = houseCusps,
            stelium = planetHouseGroup,
            isStellium = if(setting!=null) setting?.astroApi?.birthDetail?.isStellium ?: false else false
        )
    }
}
