/*
 * Wraps a single integer card id and nothing else.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

data class TarotCardModel2(
    val id : Int,
)
