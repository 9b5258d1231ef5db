/*
 * Suspends the caller until the foil's alpha reaches zero, so code after it runs once the card is
 * uncovered.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/**
 * Fades the foil out over 300 ms.
 */
internal suspend fun revealFoil(foilAlpha: Animatable<Float, AnimationVector1D>) {
    // Calling this cancels any animation already running on foilAlpha.
    foilAlpha.animateTo(0f, tween(300))
}
