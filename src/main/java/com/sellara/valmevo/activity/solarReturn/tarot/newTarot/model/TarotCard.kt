package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model

/** One card of a yes/no reading: its number (1-22, as the major-card images), name, yes/no value and keywords. */
data class TarotCard(
    val id: Int,
    val name: String,
    val value: String,
    val keywords: String
)
