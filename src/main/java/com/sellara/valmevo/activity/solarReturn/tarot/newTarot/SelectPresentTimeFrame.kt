/*
 * Click action that writes PRESENT into the shared time-frame state, which PresentLabel compares
 * to highlight itself.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState

internal class SelectPresentTimeFrame(
    private val selectedTimeFrame: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        TaroNineCards.writeSelectedTimeFrame(selectedTimeFrame = selectedTimeFrame, value = "PRESENT")
    }
}
