package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

/** Pre-formatted cards for the Antar dasha chapter. */
data class AntarUi(
    val planet: String,
    val theme: String,
    val dates: String
)
