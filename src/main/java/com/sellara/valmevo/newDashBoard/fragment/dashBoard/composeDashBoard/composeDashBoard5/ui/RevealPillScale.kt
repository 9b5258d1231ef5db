/*
 * Animates a pill's scale from its current value to 1, returning once the spring settles.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

import kotlinx.coroutines.delay

/** Waits briefly, then springs the pill to full scale. */
suspend fun revealPillScale(pillScale: Animatable<Float, AnimationVector1D>) {
    delay(500)
    // A damping ratio below 1 makes the scale overshoot 1 before settling.
    pillScale.animateTo(1f, spring(dampingRatio = 0.45f, stiffness = 400f))
}
