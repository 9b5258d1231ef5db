package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

/** A sub-period: its planet, start and end dates, and theme. */
data class InkSub(
    val planet: String,
    val start: String,
    val end: String,
    val theme: String,
)
