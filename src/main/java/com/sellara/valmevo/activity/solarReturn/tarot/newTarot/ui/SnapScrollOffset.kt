/*
 * Jumps the animated offset straight to the stored scroll value and cancels any running animation,
 * so the next animation starts from the stored value.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState

private suspend fun snapScrollOffset(
   animatedOffset: Animatable<Float, AnimationVector1D>,
   currentScrollOffset: MutableFloatState
) {
   animatedOffset.snapTo(currentScrollOffset.floatValue)
}
