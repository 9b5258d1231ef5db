/*
 * Turns horizontal drags into an animated card offset. Each drag delta is snapped onto the shared
 * Animatable, and on release the card either flies off-screen and the deck advances, or it springs
 * back to zero. The shared dismissing flag is set when a fling starts and makes later drag and
 * release events do nothing. Nothing in this class sets the flag back to false.
 */
package com.sellara.valmevo.previewAstropulse.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Drags with the finger follow the swipe. Past the threshold the card commits forward, flying out
 * in the direction of the drag; below it the card springs back.
 */
internal class DeckSwipeHandler(
    private val scope: CoroutineScope,
    private val dismissing: MutableState<Boolean>,
    private val offset: Animatable<Float, AnimationVector1D>,
    private val threshold: Float,
    private val widthPx: Float,
    private val onNext: () -> Unit,
) {
    suspend fun PointerInputScope.invoke() {
        detectHorizontalDragGestures(
            onDragEnd = {
                if (dismissing.value) return@detectHorizontalDragGestures
                scope.launch {
                    // The comparison is strict and ignores the sign, so both directions share one
                    // threshold, and an offset exactly equal to the threshold springs back.
                    if (abs(offset.value) > threshold) {
                        dismissing.value = true
                        // With widthPx 1000, an offset of 300 targets 1500 and an offset of -300
                        // targets -1500.
                        val target = (if (offset.value > 0f) widthPx else -widthPx) * 1.5f
                        offset.animateTo(
                            targetValue = target,
                            animationSpec = tween(
                                durationMillis = 260,
                                easing = FastOutSlowInEasing,
                            ),
                        )
                        // This runs only after the fling finishes, because animateTo throws
                        // CancellationException if it is interrupted, and then onNext is skipped.
                        onNext()
                    } else {
                        offset.animateTo(0f, spring(stiffness = 420f))
                    }
                }
            },
            onDragCancel = {
                scope.launch { offset.animateTo(0f, spring(stiffness = 420f)) }
            },
            onHorizontalDrag = { change, dragAmount ->
                change.consume()
                if (dismissing.value) return@detectHorizontalDragGestures
                scope.launch { offset.snapTo(offset.value + dragAmount) }
            },
        )
    }
}
