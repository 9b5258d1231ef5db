/*
 * Holds one day's moon details, with every field nullable, so readers must handle missing values.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model

/**
 * In recommendations, both the keys and the values may be null.
 */
data class Data(
    val date: String?,
    val sign_id: Int?,
    val moon_sign: String?,
    val moon_phase: String?,
    val moon_phase_id: Int?,
    val moon_age_in_days: Double?,
    val moon_day: Int?,
    val moon_illumination: Int?,
    val recommendations: Map<String?, FilterData?>?,
    val day: Int?,
    val icon: String?
)
