package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model

/**
 * Plain holder for one card's name, value and description, all non-null.
 */
data class TarotResponse(
    val name: String,
    val value: String,
    val description: String
)
