/*
 * Holds a numerology report's computed numbers, challenge list, Lo Shu grid and text report lines;
 * every field is nullable, so readers must handle any missing value.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

data class NumeroReportResponse(
    val lifepath_number: Int?,
    val expression_number: Int?,
    val personality_number: Int?,
    val soul_urge_number: Int?,
    val subconscious_self_number: Int?,
    val challenge_numbers: List<Int>?,
    val loshu_grid: LoshuGrid?,
    val life_path_number_report: List<String>?,
    val name_number_report: List<String>?,
    val personal_month_number: Int?
)
