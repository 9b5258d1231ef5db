/*
 * Shuffles the cards through the view model and hides the prediction, but only if no card was
 * flipped when the action was built; otherwise it shows a short toast and changes nothing.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.TaroNineCardsViewModel

internal class ShuffleCardsAction(
    private val isAnyCardFlipped: Boolean,
    private val viewModel: TaroNineCardsViewModel,
    private val context: Context,
    private val showPrediction: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // isAnyCardFlipped is fixed when the action is constructed, so later flips count only once
        // a new action is created.
        if (!isAnyCardFlipped) {
            viewModel.shuffleCards()
            showPrediction.value = false
        } else {
            Toast.makeText(context, "Shuffle not performed: A card is already opened", Toast.LENGTH_SHORT).show()
        }
    }
}
