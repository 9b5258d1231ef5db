/*
 * Same as resetResultTransition: moves the transition straight to 0, stopping any animation
 * already running on it.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun resetResultTransitionInner(resultTransition: Animatable<Float, AnimationVector1D>) {
    resultTransition.snapTo(0f)
}
