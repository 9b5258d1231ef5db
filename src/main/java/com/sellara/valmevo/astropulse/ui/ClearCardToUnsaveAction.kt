/*
 * Clears the shared pending-unsave state by setting it to null when invoked, whatever card was
 * marked before.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.compose.runtime.MutableState
import com.sellara.valmevo.astropulse.models.Cards

internal class ClearCardToUnsaveAction(
    private val cardToUnsave: MutableState<Cards?>,
) : () -> Unit {
    override fun invoke() = click()
    fun click() { cardToUnsave.value = null }
}
