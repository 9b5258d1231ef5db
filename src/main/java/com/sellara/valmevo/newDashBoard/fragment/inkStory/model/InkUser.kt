package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

/** Person the report is about. */
data class InkUser(
    val name: String,
    val ascendant: InkAscendant,
    val moonSign: String
)
