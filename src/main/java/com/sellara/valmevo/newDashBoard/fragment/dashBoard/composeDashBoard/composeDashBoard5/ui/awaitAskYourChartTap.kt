package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/** Waits for the first pointer down, consumed or not, and marks the input field as tapped. */
internal suspend fun AwaitPointerEventScope.awaitAskYourChartTap(
    userTappedInputField: MutableState<Boolean>
) {
    // Passing requireUnconsumed = false means a down already consumed by another handler still
    // counts as a tap.
    awaitFirstDown(requireUnconsumed = false)
    setAskYourChartUserTapped(userTappedInputField, true)
}
