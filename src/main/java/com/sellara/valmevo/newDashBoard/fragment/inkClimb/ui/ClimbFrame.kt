package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import kotlin.math.max

/* The text column's safe frame.
 *
 * The canvas is 390 design units wide at least; left and right are the canvas
 * edges that keep the column 16 dp off each screen edge, converted through the
 * current fit. */
internal object ClimbFrame {
    private const val EDGE_DP = 16f

    var canvasWidth = 390f
        private set
    var left = 22f
        private set
    var right = 368f
        private set
    var headerShift = 0f

    fun update(screenWidthDp: Float, fit: Float) {
        // A zero or negative fit would divide by zero or flip the frame, so the previous values
        // are kept.
        if (fit <= 0f) return
        canvasWidth = max(390f, screenWidthDp / fit)
        // This is half the column width; e.g. 360 dp at fit 1 gives 164, so left 31 and right 359.
        val half = (screenWidthDp - 2f * EDGE_DP) / fit / 2f
        left = 195f - half
        right = 195f + half
    }
}
