/*
 * Groups per-planet power entries with names and ids of the strongest and weakest planets; all
 * fields may be null.
 */
package com.sellara.valmevo.love.composite.model

data class CompositePlanetStrength(
    val planets: List<CompositePlanetPower>? = null,
    val strongest_planet: String? = null,
    val strongest_planet_id: String? = null,
    val weakest_planet: String? = null,
    val weakest_planet_id: String? = null
)
