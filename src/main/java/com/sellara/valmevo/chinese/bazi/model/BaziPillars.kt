package com.sellara.valmevo.chinese.bazi.model

/**
 * The Four Pillars wrapper: hour, day, month and year.
 */
data class BaziPillars(
    val hour: BaziPillar? = null,
    val day: BaziPillar? = null,
    val month: BaziPillar? = null,
    val year: BaziPillar? = null,
) {
    /**
     * Returns the pillars in hour-day-month-year order, dropping any missing.
     * Pair("Hour", pillar) etc.
     */
    fun ordered(): List<Pair<String, BaziPillar>> = listOfNotNull(
        hour?.let { "Hour" to it },
        day?.let { "Day" to it },
        month?.let { "Month" to it },
        year?.let { "Year" to it },
    )
}
