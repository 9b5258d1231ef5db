/*
 * Click action that first sets showPrediction to true through TaroNineCards, then asks the view
 * model to fetch the tarot reading. ResetTarotState writes the same state back to false.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState

import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.TaroNineCardsViewModel

internal class ShowPredictionAndFetch(
    private val viewModel: TaroNineCardsViewModel,
    private val showPrediction: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        TaroNineCards.writeShowPrediction(showPrediction = showPrediction, showPredictionValue = true)
        viewModel.fetchTarotReading()
    }
}
