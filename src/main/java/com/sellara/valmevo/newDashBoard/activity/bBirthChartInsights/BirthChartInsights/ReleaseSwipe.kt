/*
 * Settles a card when a drag ends. Past the threshold, the card flies off screen in the drag's
 * direction and the queue drops its first card. Otherwise both offsets spring back to 0.
 */
package com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

import com.sellara.valmevo.newDashBoard.model.AllScreenDataViewModel

import kotlin.math.abs

private suspend fun releaseSwipe(
    offsetX: Animatable<Float, AnimationVector1D>,
    swipeThresholdPx: Float,
    screenWidthPx: Float,
    onSwipeQueueChange: (List<AllScreenDataViewModel>) -> Unit,
    cardQueue: List<AllScreenDataViewModel>,
    offsetY: Animatable<Float, AnimationVector1D>,
) {
    // Example: with a threshold of 100, an offset of 130 or -130 dismisses the card, while 80
    // snaps it back.
    if (abs(offsetX.value) > swipeThresholdPx) {
        // The target is a full screen width in the drag's direction, so the card ends fully off
        // screen.
        val direction = if (offsetX.value > 0) screenWidthPx else -screenWidthPx
        offsetX.animateTo(direction, tween(260, easing = FastOutSlowInEasing))
        // This runs only after the fly-off finishes, and offsetY is left where it was.
        onSwipeQueueChange(cardQueue.drop(1))
    } else {
        // X settles first and then Y, because each animateTo suspends until its spring finishes.
        offsetX.animateTo(0f, spring(stiffness = 420f))
        offsetY.animateTo(0f, spring(stiffness = 420f))
    }
}
