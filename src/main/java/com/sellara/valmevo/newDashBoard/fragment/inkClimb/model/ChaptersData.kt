/*
 * Bundles two strings with five lists into one value with read-only properties, compared field by
 * field.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class ChaptersData(
    val title: String,
    val sub: String,
    val segments: List<ChapterSegment>,
    val marks: List<ChapterMark>,
    val cards: List<ChapterCard>,
    val ticks: List<String>,
    val birthdays: List<BirthdayRow>
)
