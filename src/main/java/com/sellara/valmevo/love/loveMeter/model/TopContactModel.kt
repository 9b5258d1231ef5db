/*
 * Nullable response model for one contact between two people's planets.
 */
package com.sellara.valmevo.love.loveMeter.model

data class TopContactModel(
    val orb: Double? = null,
    val person_a_planet: String? = null,
    val person_b_planet: String? = null,
    val type: String? = null
)
