package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

/** Life-area display data. */
data class AreaUi(
    val name: String,
    val score: Int
)
