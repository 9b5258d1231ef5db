/*
 * Float span from start to end, tagged with planetKey and lord strings.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class ChapterSegment(
    val start: Float,
    val end: Float,
    val planetKey: String,
    val lord: String
)
