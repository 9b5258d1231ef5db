package com.sellara.valmevo.chartTab.ui.tabs

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.fragment.app.FragmentManager

/**
 * Clears the birth chart selection when the user presses anywhere on the tab outside
 * [chartBoundsInTab]. Listens in the [PointerEventPass.Initial] pass and never consumes
 * pointer events.
 */
internal fun chartTapDismissHandler(
    childFragmentManager: FragmentManager,
    chartBoundsInTab: MutableState<Rect?>,
): suspend PointerInputScope.() -> Unit = {
    awaitPointerEventScope {
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Initial)
            // Only a newly pressed pointer counts; moves and releases are ignored, so dragging
            // outside the chart never clears the selection.
            val pressedDown = event.changes.firstOrNull { it.pressed && !it.previousPressed }
            if (pressedDown != null) {
                val bounds = chartBoundsInTab.value
                // While the chart bounds are still null, presses never clear the selection.
                if (bounds != null && !bounds.contains(pressedDown.position)) {
                    clearBirthChartSelection(childFragmentManager)
                }
            }
        }
    }
}
