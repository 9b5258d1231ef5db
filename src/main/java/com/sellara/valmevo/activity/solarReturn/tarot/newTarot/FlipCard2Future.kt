/*
 * Click action that asks the view model to flip the card keyed CARD2_FUTURE, then refresh that
 * same card's number.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.TaroNineCardsViewModel

internal class FlipCard2Future(
    private val viewModel: TaroNineCardsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.flipCard("CARD2_FUTURE")
        viewModel.refreshCardNumber("CARD2_FUTURE")
    }
}
