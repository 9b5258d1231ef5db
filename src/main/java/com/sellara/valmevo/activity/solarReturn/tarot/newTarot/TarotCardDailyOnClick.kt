/*
 * Wraps a click callback as a Function0, and invoke just runs it.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

internal class TarotCardDailyOnClick(
    private val onClick : () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onClick()

    }

}
