/*
 * Moves a card along with a drag gesture. Each drag delta is applied at once with snapTo, without
 * animation.
 */
package com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset

private suspend fun followDrag(
    offsetX: Animatable<Float, AnimationVector1D>,
    dragAmount: Offset,
    offsetY: Animatable<Float, AnimationVector1D>,
) {
    // Horizontal offset follows the finger one-to-one. A 100 px vertical drag adds only 12 px, and
    // the result is clamped to ±40.
    offsetX.snapTo(offsetX.value + dragAmount.x)
    // Vertical movement is damped and kept within a small band
    offsetY.snapTo(
        (offsetY.value + dragAmount.y * 0.12f).coerceIn(-40f, 40f)
    )
}
