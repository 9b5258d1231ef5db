/*
 * Holds one planet's power figures, rank and dignity; every field is nullable with a null default,
 * so any may be missing.
 */
package com.sellara.valmevo.love.composite.model

data class CompositePlanetPower(
    val aspect_power: Double? = null,
    val essential_dignity: String? = null,
    val name: String? = null,
    val percent: Double? = null,
    val placement_power: Double? = null,
    val planet_id: String? = null,
    val rank: Int? = null,
    val total_power: Double? = null
)
