package com.sellara.valmevo.astropulse.ui

import androidx.compose.runtime.MutableState
import com.sellara.valmevo.astropulse.models.Cards

/**
 * Cancels the unsave by clearing the pending card; deletes nothing.
 */
internal class DismissUnsaveDialogAction(
    private val cardToUnsave: MutableState<Cards?>,
) : () -> Unit {
    override fun invoke() = click()
    fun click() { cardToUnsave.value = null }
}
