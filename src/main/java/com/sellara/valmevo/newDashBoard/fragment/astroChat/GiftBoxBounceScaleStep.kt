/*
 * Moves a float Animatable to a target scale over the given duration, easing fast out and slow in.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

private suspend fun animateBounceScale(
    bounceScale: Animatable<Float, AnimationVector1D>,
    scaleTarget: Float,
    durationMillis: Int,
) {
    // The call suspends until the animation ends or is interrupted.
    bounceScale.animateTo(scaleTarget, animationSpec = tween(durationMillis = durationMillis, easing = FastOutSlowInEasing))
}
