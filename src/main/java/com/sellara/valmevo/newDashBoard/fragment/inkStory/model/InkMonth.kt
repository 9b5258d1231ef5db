/*
 * Holds a month label with an integer score and a note, all of which are required.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

data class InkMonth(
    val month: String,
    val score: Int,
    val note: String
)
