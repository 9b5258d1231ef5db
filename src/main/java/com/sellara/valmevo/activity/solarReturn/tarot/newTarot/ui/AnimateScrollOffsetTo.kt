/*
 * Springs an animated scroll offset to a target and then stores that target in shared float state,
 * keeping the two values in agreement.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableFloatState

private suspend fun animateScrollOffsetTo(
   animatedOffset: Animatable<Float, AnimationVector1D>,
   target: Float,
   currentScrollOffset: MutableFloatState
) {
   animatedOffset.animateTo(target, spring())
   // This runs only if animateTo completes, because an interrupted animation throws and leaves the
   // stored offset unchanged.
   currentScrollOffset.floatValue = target
}
