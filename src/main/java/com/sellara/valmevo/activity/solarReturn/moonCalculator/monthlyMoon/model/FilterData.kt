/*
 * Holds a score, focus area, tags and advice lists; every field may be null.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model

data class FilterData(
    val score: Double?,
    val focus_area: String?,
    val tags: List<String>?,
    val best_for: List<BestForAvoidData>?,
    val avoid: List<BestForAvoidData>?,
    val why: List<WhyData>?
)
