package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

/**
 * Minimal pinch-zoom + pan + double-tap-zoom state for a page image. The
 * [offset] is a pixel translation applied after scaling about the view centre.
 */
class PageZoomState {
    /** Current zoom factor; 1 is un-zoomed. Range is clamped in [transform]. */
    var scale by mutableFloatStateOf(1f)
        private set

    /** Screen-pixel translation applied after scaling about the centre. */
    var offset by mutableStateOf(Offset.Zero)
        private set

    /** True once the user has zoomed past the resting scale. */
    val isZoomed: Boolean get() = scale > MIN_SCALE + 0.01f

    /**
     * Apply one transform tick reported by a gesture detector: [zoomChange] is
     * the scale delta and [pan] the translation delta. The resulting offset is
     * kept within the bounds of the zoomed content.
     */
    fun transform(zoomChange: Float, pan: Offset, size: IntSize) {
        // Scale must be updated before clamp, because clamp derives its bounds from the current
        // scale.
        scale = (scale * zoomChange).coerceIn(MIN_SCALE, MAX_SCALE)
        offset = clamp(offset + pan, size)
    }

    /** Double-tap toggle: zoom in around the tap point [tap] (view px), or
     *  snap back to fit if already zoomed. */
    fun toggleAt(tap: Offset, size: IntSize) {
        if (isZoomed) {
            reset()
        } else {
            scale = DOUBLE_TAP_SCALE
            // Translate so the tapped content point stays under the finger.
            val shift = (tap - Offset(size.width / 2f, size.height / 2f)) * -(DOUBLE_TAP_SCALE - 1f)
            offset = clamp(shift, size)
        }
    }

    fun reset() {
        scale = MIN_SCALE
        offset = Offset.Zero
    }

    /** Keep the zoomed content from panning off into empty space. */
    private fun clamp(value: Offset, size: IntSize): Offset {
        // At scale 1 both bounds are 0, so panning is locked until zoomed. A width of 1000 at
        // scale 2 allows ±500.
        val maxX = size.width * (scale - 1f) / 2f
        val maxY = size.height * (scale - 1f) / 2f
        return Offset(
            value.x.coerceIn(-maxX, maxX),
            value.y.coerceIn(-maxY, maxY),
        )
    }

    private companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 4f
        const val DOUBLE_TAP_SCALE = 2.5f
    }
}
