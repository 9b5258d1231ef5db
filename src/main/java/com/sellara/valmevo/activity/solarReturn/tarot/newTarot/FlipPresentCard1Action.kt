/*
 * Calls flipCard and then refreshCardNumber on the view model, both with the key "CARD1_PRESENT",
 * as a no-argument callback.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.TaroNineCardsViewModel

internal class FlipPresentCard1Action(private val viewModel: TaroNineCardsViewModel) : () -> Unit {
    override fun invoke() { viewModel.flipCard("CARD1_PRESENT"); viewModel.refreshCardNumber("CARD1_PRESENT") }
}
