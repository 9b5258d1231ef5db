/*
 * Turns pointer gestures into edits of a two-thumb integer range. Each gesture first picks the
 * start or end thumb from where the touch lands, then maps every x position to a value in
 * valueRange. The new pair goes to the callback held in State. Start, end and callback are read
 * through State, so every gesture sees their latest values.
 */
package com.sellara.valmevo.chinese.bazi.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.roundToInt

internal class BaziReferenceRangeSliderHandler(
    private val currentStart: State<Int>,
    private val valueRange: IntRange,
    private val rangeSize: Int,
    private val currentEnd: State<Int>,
    private val currentOnValueChange: State<(Int, Int) -> Unit>,
) {
    suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            val down = awaitFirstDown()
            val thumb = 2.dp.toPx()
            // Each side of the track is inset by the 2dp thumb. The width is kept at least 1 so
            // the divisions below never divide by zero.
            val trackWidth = (size.width - thumb * 2f).coerceAtLeast(1f)
            val startX = valueToX(thumb, valueRange, rangeSize, trackWidth, currentStart.value)
            val endX = valueToX(thumb, valueRange, rangeSize, trackWidth, currentEnd.value)
            // The thumb nearest to the touch is dragged; on a tie the start thumb wins. When the thumbs
            // coincide, the side of the touch decides, and a touch right on them picks end at the minimum.
            val editingStart = if (startX != endX) abs(down.position.x - startX) <= abs(down.position.x - endX)
                else if (down.position.x != startX) down.position.x < startX
                else currentStart.value > valueRange.first
            // The other thumb's value is captured once at touch-down, so it stays put while this
            // gesture lasts.
            val fixedValue = if (editingStart) currentEnd.value else currentStart.value

            fun update(x: Float) {
                val fraction = ((x - thumb) / trackWidth).coerceIn(0f, 1f)
                // Example: with valueRange 0..10, rangeSize 10 and fraction 0.46, this gives 4.6,
                // which rounds to 5.
                val value = (valueRange.first + fraction * rangeSize).roundToInt().coerceIn(valueRange)
                // Clamping against the fixed value stops the start from passing the end, and the
                // end from falling below the start.
                if (editingStart) currentOnValueChange.value(value.coerceAtMost(fixedValue), fixedValue)
                else currentOnValueChange.value(fixedValue, value.coerceAtLeast(fixedValue))
            }

            update(down.position.x)
            down.consume()
            // The drag ends when the pointer lifts or an event has no changes. awaitEachGesture
            // then waits for the next touch-down.
            while (true) {
                val event = awaitPointerEvent()
                val pointer = event.changes.firstOrNull() ?: break
                if (!pointer.pressed) break
                update(pointer.position.x)
                pointer.consume()
            }
        }
    }

    /**
     * Does the inverse of update, turning a value into an x position inside the thumb insets.
     */
    private fun valueToX(thumb: Float, range: IntRange, size: Int, width: Float, value: Int): Float =
        thumb + ((value - range.first).toFloat() / size * width)
}
