package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

/** One month in the calendar, already scored + annotated for rendering. */
data class MonthUi(
    val shortName: String,
    val fullName: String,
    val year: Int,
    val score: Int,
    val note: String,
    val tone: Tone,
    val planets: List<String>,
    val headline: String
)
