/*
 * Groups illumination percent, moon age in days and three phase strings, all defaulting to null.
 */
package com.sellara.valmevo.love.composite.model

data class CompositeMoonPhase(
    val illumination_percent: Double? = null,
    val moon_age_days: Double? = null,
    val moon_phase_calc: String? = null,
    val moon_phase_description: String? = null,
    val moon_phase_name: String? = null
)
