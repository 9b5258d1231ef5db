/*
 * Holds five text fields about temperament and style, including a style planet with its string id;
 * all default to null.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceTemperament(
    val primary_style: String? = null,
    val style_planet: String? = null,
    val style_planet_id: String? = null,
    val temperament: String? = null,
    val under_stress: String? = null
)
