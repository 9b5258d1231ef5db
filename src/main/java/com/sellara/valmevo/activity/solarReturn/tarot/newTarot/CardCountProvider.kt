/*
 * Reports how many cards the list holds, as a function object callable like a lambda.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.CardDetail

internal class CardCountProvider(private val cards: List<CardDetail>) : () -> Int {
    override fun invoke(): Int = cards.size
}
