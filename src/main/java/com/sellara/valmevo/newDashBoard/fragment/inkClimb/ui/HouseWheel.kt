package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * The wheel's own geometry. House 1 sits at the LEFT, the rising cusp; houses run
 * counterclockwise down the left and up the right.
 * Angles here are degrees with 0 = right and 90 = up.
 */
internal object HouseWheel {
    /**
     * House 1's cusp is at 180 (left), house 4's at 270 (bottom). House 12 gives 510, which
     * cos/sin treat as 150.
     */
    fun cuspDeg(house: Int): Float = 180f + (house - 1) * 30f   // cusp sits between houses
    fun centerDeg(house: Int): Float = cuspDeg(house) + 15f
    fun point(cx: Float, cy: Float, r: Float, deg: Float): Offset {
        val a = (deg * PI.toFloat() / 180f)
        // Y is subtracted because screen y grows downward; this keeps 90 pointing up.
        return Offset(cx + r * cos(a), cy - r * sin(a))
    }
    fun wedge(cx: Float, cy: Float, r0: Float, r1: Float, deg0: Float, deg1: Float): Path =
        Path().apply {
            moveTo(point(cx, cy, r0, deg0).x, point(cx, cy, r0, deg0).y)
            lineTo(point(cx, cy, r1, deg0).x, point(cx, cy, r1, deg0).y)
            // arcTo takes clockwise screen angles, so degrees are negated. The outer arc runs deg0
            // to deg1, and the inner arc runs back.
            arcTo(Rect(cx - r1, cy - r1, cx + r1, cy + r1), -deg0, -(deg1 - deg0), false)
            lineTo(point(cx, cy, r0, deg1).x, point(cx, cy, r0, deg1).y)
            arcTo(Rect(cx - r0, cy - r0, cx + r0, cy + r0), -deg1, (deg1 - deg0), false)
            close()
        }
    fun circle(cx: Float, cy: Float, r: Float) = Path().apply { addOval(Rect(cx - r, cy - r, cx + r, cy + r)) }
}
