/*
 * Restarts the intro progress at 0, pauses for 50 ms, then eases it to 1 over 1500 ms with
 * FastOutSlowIn.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

private suspend fun playIntroAnimation(introProgress: Animatable<Float, AnimationVector1D>) {
   // Snapping first makes a repeated call restart from 0 instead of from an already finished 1.
   introProgress.snapTo(0f)
   delay(50)
   introProgress.animateTo(
      targetValue = 1f,
      animationSpec = tween(1500, easing = FastOutSlowInEasing)
   )
}
