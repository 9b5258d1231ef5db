/*
 * Groups the fields of one Chinese zodiac entry, every one kept as a string, plus a list of titled
 * report items.
 */
package com.sellara.valmevo.calculators.model

data class ChineseDetails(
    val name: String,
    val year: String,
    val force: String,
    val element: String,
    val hours_ruled: String,
    val best_compatibility: String,
    val worst_compatibility: String,
    val colour: String,
    val positive_traits: String,
    val negative_traits: String,
    val report: List<ChineseReportItem>
)
