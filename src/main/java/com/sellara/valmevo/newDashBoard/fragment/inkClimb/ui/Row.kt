/*
 * Holds one row's gap, height, Enter value and the lambda that paints it from an offset and seed.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.ui.graphics.drawscope.DrawScope

internal class Row(
    val gap: Float,
    val height: Float,
    val enter: Enter,
    /** Paints this row. */
    val draw: DrawScope.(offset: Float, seed: Float) -> Unit
)
