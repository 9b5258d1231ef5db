/*
 * Holds the love, career and finance reading texts, each possibly null; toSafeResponse returns a
 * new copy where every null is replaced by a fixed fallback message.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model

data class TarotThreeCardResponse(
    val love: String? = null,
    val career: String? = null,
    val finance: String? = null
) {
    fun toSafeResponse(): TarotThreeCardResponse {
        return TarotThreeCardResponse(
            love = love ?: "No reading available for Love.",
            career = career ?: "No reading available for Career.",
            finance = finance ?: "No reading available for Finance."
        )
    }
}
