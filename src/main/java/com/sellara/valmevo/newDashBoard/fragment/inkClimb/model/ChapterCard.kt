/*
 * Immutable card content of four strings: ageLine, fromLine, title and sub.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class ChapterCard(
    val ageLine: String,
    val fromLine: String,
    val title: String,
    val sub: String
)
