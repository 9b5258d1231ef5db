/*
 * Pairs a float position, at, with the label text shown there.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class ChapterMark(val at: Float, val label: String)
