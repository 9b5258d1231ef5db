/*
 * Click action that asks the view model to flip the card keyed CARD3_FUTURE, then refresh that
 * same card's number.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.TaroNineCardsViewModel

internal class FlipCard3Future(
    private val viewModel: TaroNineCardsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.flipCard("CARD3_FUTURE")
        viewModel.refreshCardNumber("CARD3_FUTURE")
    }
}
