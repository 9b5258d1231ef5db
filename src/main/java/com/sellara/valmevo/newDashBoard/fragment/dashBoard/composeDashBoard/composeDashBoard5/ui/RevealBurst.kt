/*
 * Restarts a burst animation from zero on every call.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

suspend fun revealBurst(burst: Animatable<Float, AnimationVector1D>) {
    // Snapping first restarts a burst that already finished; the call then suspends through the
    // full 950 ms ease.
    burst.snapTo(0f)
    burst.animateTo(1f, tween(950, easing = FastOutSlowInEasing))
}
