package com.sellara.valmevo.chartTab.ui.component

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Waits briefly, fires the interactive callback, then waits again and clears the toggle. */
internal suspend fun birthChartWheelHeaderInteractiveToggle(
    onInteractiveClick: () -> Unit,
    isToggleChecked: MutableState<Boolean>,
) {
    // Cancelling during either 180 ms delay skips the reset, leaving the toggle checked.
    delay(180)
    onInteractiveClick()
    delay(180)
    isToggleChecked.value = false
}
