/*
 * Click action that writes FUTURE into the shared time-frame state, which FutureLabel compares to
 * highlight itself.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState

internal class SelectFutureTimeFrame(
    private val selectedTimeFrame: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        TaroNineCards.writeSelectedTimeFrame(selectedTimeFrame = selectedTimeFrame, value = "FUTURE")
    }
}
