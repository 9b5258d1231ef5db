/*
 * Plays a horizontal wiggle on the given offset: three tweens run one after another, moving it to
 * 55, then to -55, then back to 0.
 */
package com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

private suspend fun animateWiggle(offsetX: Animatable<Float, AnimationVector1D>) {
    // Each animateTo suspends until it finishes, so the wiggle lasts about 900 ms in total.
    offsetX.animateTo(55f, tween(300, easing = FastOutSlowInEasing))
    offsetX.animateTo(-55f, tween(300, easing = FastOutSlowInEasing))
    offsetX.animateTo(0f, tween(300, easing = FastOutSlowInEasing))
}
