/*
 * Bundles an interaction source with a scale whose getter reads the state on each access, so
 * readers follow its updates.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.State

internal class PressState(
    val source: MutableInteractionSource,
    private val scaleState: State<Float>
) {
    val scale: Float get() = scaleState.value
}
