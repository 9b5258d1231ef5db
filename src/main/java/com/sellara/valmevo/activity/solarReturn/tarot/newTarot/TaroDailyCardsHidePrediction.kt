/*
 * Handles a call by passing false to setShowPrediction on the shared prediction-visibility state.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState

internal class TaroDailyCardsHidePrediction(
    private val showPrediction: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setShowPrediction(showPrediction, false)
    }
}
