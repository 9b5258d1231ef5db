/*
 * Action that resets the reading: it hides the prediction, selects PAST, sets the index for each
 * time frame back to zero, and only then asks the view model to shuffle the cards.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState

import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.TaroNineCardsViewModel

internal class ResetTarotState(
    private val viewModel: TaroNineCardsViewModel,
    private val showPrediction: MutableState<Boolean>,
    private val selectedTimeFrame: MutableState<String>,
    private val cardIndices: MutableState<Map<String, Int>>,
) : () -> Unit {
    override fun invoke() {
        TaroNineCards.writeShowPrediction(showPrediction = showPrediction, showPredictionValue = false)
        TaroNineCards.writeSelectedTimeFrame(selectedTimeFrame = selectedTimeFrame, value = "PAST")
        // The whole map is replaced, with one entry per time frame using the same PAST, PRESENT
        // and FUTURE strings that the labels and selectors compare.
        TaroNineCards.writeCardIndices(
            cardIndices = cardIndices,
            value = mapOf("PAST" to 0, "PRESENT" to 0, "FUTURE" to 0)
        )
        viewModel.shuffleCards()
    }
}
