/*
 * Calls flipCard and then refreshCardNumber on the view model, both with the key "CARD2_PAST", as
 * a no-argument callback.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.TaroNineCardsViewModel

internal class FlipPastCard2Action(private val viewModel: TaroNineCardsViewModel) : () -> Unit {
    override fun invoke() { viewModel.flipCard("CARD2_PAST"); viewModel.refreshCardNumber("CARD2_PAST") }
}
