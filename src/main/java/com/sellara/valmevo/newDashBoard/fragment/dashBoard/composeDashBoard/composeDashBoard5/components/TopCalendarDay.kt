package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.components

/**
 * Holds only display strings, with no date value behind them. dayLabel is a single uppercase
 * character.
 */
data class TopCalendarDay(
    val dayLabel: String,
    val dateLabel: String
)
