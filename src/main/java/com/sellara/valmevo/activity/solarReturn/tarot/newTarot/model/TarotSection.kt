package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model

/** One titled part of a yes/no reading. */
data class TarotSection(
    val title: String,
    val content: String
)
