/*
 * Returns a handler that first shows the prediction area, then asks the view model for a tarot
 * reading.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState

import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.TaroThreeCardsViewModel

internal fun fetchReadingAction(
    viewModel: TaroThreeCardsViewModel,
    showPrediction: MutableState<Boolean>
): () -> Unit = {
    showPrediction.value = true
    viewModel.fetchTarotReading()
}
