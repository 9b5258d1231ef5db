package com.sellara.valmevo.features.coupled.ui

import androidx.compose.ui.geometry.Offset
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * Maps a tap to the donut slice under it and passes that slice's index to onSelect. Taps inside
 * the inner radius or outside the outer radius select nothing. Angles are measured in degrees
 * clockwise from 3 o'clock, as Canvas.drawArc draws them.
 */
internal fun detectDonutTap(tap: Offset, layout: DonutGeometry, onSelect: (Int) -> Unit) {
    val dx = tap.x - layout.center.x
    val dy = tap.y - layout.center.y
    val distance = sqrt(dx * dx + dy * dy)
    if (distance < layout.innerTapRadiusPx || distance > layout.outerTapRadiusPx) return
    val angle = ((Math.toDegrees(atan2(dy, dx).toDouble()).toFloat()) + 360f) % 360f
    layout.segments.forEachIndexed { index, segment ->
        val start = ((segment.startAngle % 360f) + 360f) % 360f
        val offset = ((angle - start) + 360f) % 360f
        if (offset <= segment.sweepAngle) {
            onSelect(index)
            return
        }
    }
}
