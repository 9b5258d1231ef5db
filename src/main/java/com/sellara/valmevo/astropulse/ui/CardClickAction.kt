/*
 * Wraps one card and a click callback as a no-argument function that passes that same card to the
 * callback each time it is invoked.
 */
package com.sellara.valmevo.astropulse.ui

import com.sellara.valmevo.astropulse.models.Cards

internal class CardClickAction(
    private val onCardClick: (Cards) -> Unit,
    private val card: Cards,
) : () -> Unit {
    override fun invoke() = click()
    fun click() { onCardClick(card) }
}
