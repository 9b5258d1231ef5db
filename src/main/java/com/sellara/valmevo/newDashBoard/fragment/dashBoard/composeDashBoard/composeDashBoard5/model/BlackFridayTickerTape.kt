package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

// Ticker tape: one or more lines of copy with a color and position.
data class BlackFridayTickerTape(
    val texts: List<String>? = null,
    val color: String? = null,
    val position: String? = null,
)
