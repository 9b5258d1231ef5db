/*
 * Click action that writes PAST into the shared time-frame state, which PastLabel compares to
 * highlight itself.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState

internal class SelectPastTimeFrame(
    private val selectedTimeFrame: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        TaroNineCards.writeSelectedTimeFrame(selectedTimeFrame = selectedTimeFrame, value = "PAST")
    }
}
