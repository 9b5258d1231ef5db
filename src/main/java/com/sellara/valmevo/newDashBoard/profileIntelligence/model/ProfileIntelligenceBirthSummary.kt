/*
 * Holds a birth-chart summary where the ascendant, moon and sun each pair a sign name with an Int
 * id; every field is nullable and defaults to null.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceBirthSummary(
    val ascendant_sign: String? = null,
    val ascendant_sign_id: Int? = null,
    val dominant_element: String? = null,
    val moon_phase: String? = null,
    val moon_sign: String? = null,
    val moon_sign_id: Int? = null,
    val sect: String? = null,
    val sun_sign: String? = null,
    val sun_sign_id: Int? = null,
    val temperament: String? = null
)
