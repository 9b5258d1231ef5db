/*
 * One titled description in the report list that ChineseDetails holds.
 */
package com.sellara.valmevo.calculators.model

data class ChineseReportItem(
    val title: String,
    val description: String
)
