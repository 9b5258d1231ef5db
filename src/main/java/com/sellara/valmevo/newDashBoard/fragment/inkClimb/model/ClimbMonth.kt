/*
 * Holds one month's names, year, calendarMonth number, integer score, note and a Tone from the
 * inkStory model.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.Tone

data class ClimbMonth(
    val shortName: String,
    val fullName: String,
    val year: Int,
    val calendarMonth: Int,
    val score: Int,
    val note: String,
    val tone: Tone
)
