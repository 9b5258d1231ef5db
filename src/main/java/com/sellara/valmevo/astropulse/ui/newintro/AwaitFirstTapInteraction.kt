package com.sellara.valmevo.astropulse.ui.newintro

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal suspend fun AwaitPointerEventScope.awaitFirstTapInteraction(
    userInteracted: MutableState<Boolean>
) {
    // Any touch, even one already consumed by the pager, counts as user interaction
    awaitFirstDown(requireUnconsumed = false)
    // Set on press rather than release, so a drag or a cancelled press still counts.
    userInteracted.value = true
    waitForUpOrCancellation()
}
