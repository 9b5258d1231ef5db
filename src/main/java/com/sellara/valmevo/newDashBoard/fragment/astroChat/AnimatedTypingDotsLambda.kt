/*
 * Switches the status text to the analyzing string after three seconds, then to the typing string
 * six seconds later.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.runtime.MutableState
import com.sellara.valmevo.R
import kotlinx.coroutines.delay

class AnimatedTypingDotsLambda(private val currentText: MutableState<Int>) {
    suspend fun execute() {
        delay(3000L)
        currentText.value = R.string.analyzing
        delay(6000L)
        currentText.value = R.string.typing
    }
}
