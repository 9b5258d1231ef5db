/*
 * Shifts a drag offset by a delta at once; snapTo stops any running animation on it.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun nudgeDrag(drag: Animatable<Float, AnimationVector1D>, amount: Float) {
    drag.snapTo(drag.value + amount)
}
