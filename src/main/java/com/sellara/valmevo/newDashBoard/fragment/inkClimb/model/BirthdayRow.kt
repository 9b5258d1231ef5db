package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

/**
 * Represents a row in the birthday sub-tab view.
 * chips: list of chip/tag strings.
 */
data class BirthdayRow(
    val day: String,
    val monthYear: String,
    val title: String,
    val sub: String,
    val chips: List<String>
)
