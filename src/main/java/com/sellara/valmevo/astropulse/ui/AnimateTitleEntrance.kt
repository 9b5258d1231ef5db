/*
 * Animates a title entrance value to 1, suspending until the eased tween ends.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal suspend fun animateTitleEntrance(titleEntrance: Animatable<Float, AnimationVector1D>) {
    // A 60 ms delay plus a 425 ms run ends it about 485 ms after the call.
    titleEntrance.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = 425, delayMillis = 60, easing = FastOutSlowInEasing)
    )
}
