package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

private suspend fun AwaitPointerEventScope.awaitTapStopsAutoScroll(
    autoScrollEnabled: MutableState<Boolean>
) {
    // requireUnconsumed = false makes any touch stop auto-scroll, even one a child already
    // consumed.
    awaitFirstDown(requireUnconsumed = false)
    autoScrollEnabled.value = false
    // The down event is not consumed, so the children still receive it.
}
