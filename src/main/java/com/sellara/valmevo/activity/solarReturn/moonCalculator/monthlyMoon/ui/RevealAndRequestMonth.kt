/*
 * Plays a reveal animation to the end and only then asks for the month's data.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween

/** Animates [revealProgress] to full, then requests the month through [requestMonth]. */
internal suspend fun revealAndRequestMonth(
    revealProgress: Animatable<Float, AnimationVector1D>,
    requestMonth: (Int, Int) -> Unit,
    currentMonth: Int,
    currentYear: Int,
) {
    // animateTo suspends for the full 800 ms or throws if cancelled, and in that case the month
    // request below never runs.
    revealProgress.animateTo(1f, tween(durationMillis = 800, easing = LinearOutSlowInEasing))
    requestMonth(currentMonth, currentYear)
}
