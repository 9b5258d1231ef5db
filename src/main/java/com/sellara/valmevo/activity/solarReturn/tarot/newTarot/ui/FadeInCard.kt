/*
 * Animates an alpha Animatable to full opacity and suspends the caller until the animation ends.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

/**
 * Fade in the card
 */
suspend fun fadeInCard(alphaAnim: Animatable<Float, AnimationVector1D>) {
    // Always takes 500 ms, starting from whatever alpha the Animatable currently holds.
    alphaAnim.animateTo(1f, tween(durationMillis = 500, easing = FastOutSlowInEasing))
}
