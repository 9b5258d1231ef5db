/*
 * Drives an entrance progress value. It snaps the value to 0, then animates it to 1 over 450 ms
 * with fast-out-slow-in easing, but only if the pager has settled on the intro page.
 */
package com.sellara.valmevo.astropulse.ui.newintro

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState

internal suspend fun animateContentEntrance(
    pagerState: PagerState,
    introPage: Int,
    contentEntrance: Animatable<Float, AnimationVector1D>
) {
    // settledPage changes only after a scroll finishes, so a swipe passing over the intro page
    // leaves the value at 0.
    if (pagerState.settledPage != introPage) {
        contentEntrance.snapTo(0f)
        return
    }
    contentEntrance.snapTo(0f)
    contentEntrance.animateTo(
        targetValue = 1f,
        animationSpec = tween(450, easing = FastOutSlowInEasing)
    )
}
