/*
 * Animates the card's Y rotation to 180 degrees when flipped, or back to 0, over 500 ms.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun tarotCardDailyFlip(
    isFlipped: Boolean,
    rotation: Animatable<Float, AnimationVector1D>
) {
    val targetAngle = if (isFlipped) 180f else 0f
    // Comparing against targetValue means a repeated call toward the same angle does not restart
    // the animation.
    if (rotation.targetValue != targetAngle) {
        rotation.animateTo(
            targetValue = targetAngle,
            animationSpec = tween(durationMillis = 500)
        )
    }
}
