/*
 * Halts any running offset animation and copies the position where it stopped into shared scroll
 * state, which is the reverse of snapScrollOffset.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState

private suspend fun stopAndSyncScrollOffset(
   animatedOffset: Animatable<Float, AnimationVector1D>,
   currentScrollOffset: MutableFloatState
) {
   animatedOffset.stop()
   // This is read after stop so the stored value is the final, frozen position.
   currentScrollOffset.floatValue = animatedOffset.value
}
