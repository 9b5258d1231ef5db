/*
 * Three integer values, one each for love, career and finance, carried together.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model

data class TarotThreeCardRequest(
    val love: Int,
    val career: Int,
    val finance: Int
)
