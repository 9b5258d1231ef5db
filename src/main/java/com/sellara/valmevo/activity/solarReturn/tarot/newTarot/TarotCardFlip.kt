/*
 * Suspends while it turns a card's rotation to 180 degrees when flipped or back to 0 when not,
 * using a 500 ms tween.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun animateTarotCardFlip(
    isFlipped: Boolean,
    rotation: Animatable<Float, AnimationVector1D>
) {
    val targetValue = if (isFlipped) 180f else 0f
    // Skipping the call when the target already matches keeps a running flip from being restarted.
    if (rotation.targetValue != targetValue) {
        rotation.animateTo(
            targetValue = targetValue,
            animationSpec = tween(durationMillis = 500)
        )
    }
}
