/*
 * Marks the given card as pending unsave by writing it into the shared state when invoked.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.compose.runtime.MutableState
import com.sellara.valmevo.astropulse.models.Cards

internal class SetCardToUnsaveAction(
    private val card: Cards,
    private val cardToUnsave: MutableState<Cards?>,
) : () -> Unit {
    override fun invoke() = click()
    fun click() { cardToUnsave.value = card }
}
