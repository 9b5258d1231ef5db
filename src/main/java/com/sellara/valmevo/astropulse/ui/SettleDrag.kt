/*
 * On release, either hands off to dismissCard or springs the drag offset back to 0, by comparing
 * its absolute value with a threshold.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs

internal suspend fun settleDrag(
    scope: CoroutineScope,
    dismissing: MutableState<Boolean>,
    drag: Animatable<Float, AnimationVector1D>,
    threshold: Float,
    widthPx: Float,
    onNext: () -> Unit,
) {
    // Strictly greater: with threshold 100, -101 goes to dismissCard, but exactly 100 springs
    // back.
    if (abs(drag.value) > threshold) dismissCard(scope, dismissing, drag, widthPx, onNext)
    else drag.animateTo(0f, spring(stiffness = 420f))
}
