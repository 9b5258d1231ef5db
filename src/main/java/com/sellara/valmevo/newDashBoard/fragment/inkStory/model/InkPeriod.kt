package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

/** A date range of the story: ISO [start] and [end] dates. */
data class InkPeriod(val start: String, val end: String)
