/*
 * Estimates how much of a scratch surface has been wiped by mapping brush touches onto a fixed 24
 * by 14 grid of flags. markSegment turns a drag into sample points and passes each one to mark,
 * which sets cell flags and raises the count that fraction reads.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

/**
 * Tracks how much of the scratch area has been cleared, using a 24x14 grid of cells.
 * A cell counts as cleared once its center lies within the brush radius.
 */
internal class ScratchCoverage {
    private val cols = 24
    private val rows = 14
    private val cells = BooleanArray(cols * rows)
    private var cleared = 0
    /**
     * Cleared cells divided by 336. Each cell is counted once, so this stays between 0 and 1.
     */
    val fraction: Float get() = cleared.toFloat() / cells.size

    fun mark(center: Offset, radius: Float, size: Size) {
        val width = size.width
        val height = size.height
        if (width <= 0f || height <= 0f) return
        val cellW = width / cols
        val cellH = height / rows
        // Only cells that overlap the brush's bounding square are tested, clamped to the grid. For
        // example, a 240x140 size gives 10px cells, so a brush at (50,50) with radius 10 scans
        // rows and columns 4 to 6.
        val minCol = ((center.x - radius) / cellW).toInt().coerceAtLeast(0)
        val maxCol = ((center.x + radius) / cellW).toInt().coerceAtMost(cols - 1)
        val minRow = ((center.y - radius) / cellH).toInt().coerceAtLeast(0)
        val maxRow = ((center.y + radius) / cellH).toInt().coerceAtMost(rows - 1)
        for (row in minRow..maxRow) {
            for (col in minCol..maxCol) {
                val index = row * cols + col
                if (cells[index]) continue
                val cellCenter = Offset((col + 0.5f) * cellW, (row + 0.5f) * cellH)
                if ((cellCenter - center).getDistance() <= radius) {
                    cells[index] = true
                    cleared += 1
                }
            }
        }
    }

    fun markSegment(from: Offset, to: Offset, radius: Float, size: Size) {
        // Points are spaced at most half a radius apart. A 40px drag with radius 10 gives 8 steps
        // and 9 points.
        val steps = ((to - from).getDistance() / (radius / 2f)).toInt().coerceAtLeast(1)
        for (i in 0..steps) {
            mark(from + (to - from) * (i / steps.toFloat()), radius, size)
        }
    }
}
