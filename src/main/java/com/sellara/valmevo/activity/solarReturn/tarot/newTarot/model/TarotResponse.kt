package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model

/**
 * Plain holder for one card's name, value and description, all non-null. The yes/no reading also
 * carries the drawn cards, the reading text (ai_content) and its titled sections.
 */
data class TarotResponse(
    val name: String,
    val value: String,
    val description: String,
    val cards: List<TarotCard> = emptyList(),
    val ai_content: String = "",
    val sections: List<TarotSection> = emptyList()
)
