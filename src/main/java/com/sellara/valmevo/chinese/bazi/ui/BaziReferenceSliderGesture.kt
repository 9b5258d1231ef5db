/*
 * Drives a single-thumb slider. It maps the first touch-down, and each later position of the first
 * pointer, to an integer clamped to valueRange. Each value is sent through the callback held in
 * State. One call handles one gesture and returns when the pointer lifts or an event has no
 * changes.
 */
package com.sellara.valmevo.chinese.bazi.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

internal class BaziReferenceSliderGesture(
    private val valueRange: IntRange,
    private val rangeSize: Int,
    private val currentOnValueChange: State<(Int) -> Unit>,
) {
    suspend fun AwaitPointerEventScope.invoke() {
        val down = awaitFirstDown()

        fun update(x: Float) {
            val thumb = 2.dp.toPx()
            val track = (size.width - thumb * 2f).coerceAtLeast(1f)
            // Positions beyond either end of the track clamp to fraction 0 or 1, which become the
            // range minimum or maximum.
            val fraction = ((x - thumb) / track).coerceIn(0f, 1f)
            currentOnValueChange.value((valueRange.first + fraction * rangeSize).roundToInt().coerceIn(valueRange))
        }

        update(down.position.x)
        down.consume()
        while (true) {
            val event = awaitPointerEvent()
            val pointer = event.changes.firstOrNull() ?: return
            if (!pointer.pressed) return
            update(pointer.position.x)
            pointer.consume()
        }
    }
}
