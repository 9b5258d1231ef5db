/*
 * One chapter row: range text, sign, and whether it is selected.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.progression

data class ChapterItem(
    val range: String,
    val sign: String,
    val selected: Boolean
)
