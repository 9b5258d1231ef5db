/*
 * Springs a drag offset back to 0 with stiffness 420, suspending until it rests or is interrupted.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

internal suspend fun resetDrag(drag: Animatable<Float, AnimationVector1D>) {
    drag.animateTo(0f, spring(stiffness = 420f))
}
