/*
 * Advances the copy state one step after a pause: "copiedText" becomes "checkIcon" after 1 s,
 * "checkIcon" becomes "copy" after 3 s, and any other value stays unchanged.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun copyStateEffect(displayState: MutableState<String>) {
    when{
        displayState.value == "copiedText" ->{
            delay(1000L)
           displayState.value = "checkIcon"
        }
        displayState.value == "checkIcon" ->{
            delay(3000L)
            displayState.value = "copy"
        }
    }
}
