/*
 * Returns a shuffle handler that reshuffles and hides the prediction only when no card is face up,
 * otherwise shows a toast.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.TaroThreeCardsViewModel

/**
 * isAnyCardFlipped is read when the handler is built, so a new handler is needed once flips
 * change.
 */
internal fun shuffleAction(
    isAnyCardFlipped: Boolean,
    viewModel: TaroThreeCardsViewModel,
    context: Context,
    showPrediction: MutableState<Boolean>
): () -> Unit = {
    if (!isAnyCardFlipped) {
        viewModel.shuffleCards()
        showPrediction.value = false
    } else {
        Toast.makeText(
            context,
            R.string.shuffle_not_performed,
            Toast.LENGTH_SHORT
        ).show()
    }
}
