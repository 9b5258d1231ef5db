/*
 * Animates a vertical offset Animatable back to zero and suspends the caller until it finishes.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

suspend fun resetTranslationY(translationYAnim: Animatable<Float, AnimationVector1D>) {
    // Uses the same 500 ms fast-out-slow-in tween as fadeInCard, so the two stay in step when
    // launched together.
    translationYAnim.animateTo(0f, tween(durationMillis = 500, easing = FastOutSlowInEasing))
}
