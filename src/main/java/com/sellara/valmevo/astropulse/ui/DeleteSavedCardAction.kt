/*
 * Confirms an unsave. It deletes the marked card through the view model, requests saved data again
 * starting from page 1, and then clears the marked card.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.compose.runtime.MutableState
import com.sellara.valmevo.astropulse.models.Cards

internal class DeleteSavedCardAction(
    private val cardToUnsave: MutableState<Cards?>,
    private val pulse: SavedAstroPulse,
) : () -> Unit {
    override fun invoke() = click()
    fun click() {
        val card = cardToUnsave.value
        if (card != null) {
            pulse.viewModel.deleteSavedCard(card.astropulse_id, card.id)
            // Called right after the delete request.
            pulse.viewModel.fetchSavedData(1, false)
        }
        // Cleared even when no card was marked, so the state is null after every click.
        cardToUnsave.value = null
    }
}
