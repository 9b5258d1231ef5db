/*
 * Turns a tap or a horizontal drag across a rating bar into a rating from 1 to 5 and writes it to
 * shared Compose state.
 */
package com.valmevo.talk.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.drag
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class FeedbackRatingHandler(
    private val ratingBarWidth: MutableState<Int>,
    private val rating: MutableState<Int>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // If the bar has not been measured with a positive width, no gestures are handled at all.
        if (ratingBarWidth.value <= 0) return
        awaitEachGesture {
            val down = awaitFirstDown(requireUnconsumed = false)
            // The five stars split the width evenly, so a width of 500 gives 100 per star and
            // x=250 maps to star 3; coerceIn clamps touches past either edge to 1 or 5.
            val starW = ratingBarWidth.value / 5f
            rating.value = ((down.position.x / starW).toInt() + 1).coerceIn(1, 5)
            drag(down.id) { change ->
                rating.value = ((change.position.x / starW).toInt() + 1).coerceIn(1, 5)
                change.consume()
            }
        }
    }
}
