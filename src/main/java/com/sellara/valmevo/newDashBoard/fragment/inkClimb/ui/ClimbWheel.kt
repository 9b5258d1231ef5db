package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.TextAnchor
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkPath
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.penPath

/**
 * The geometric house wheel, drawn in the climb canvas's own space, so every radius/offset is literal.
 *
 * [draw] (0-1) traces the outer ring, the 12 cusps (growing from the inner ring out to the rim)
 * and the inner ring; [numbers] (0-1) fades in the house numbers.
 */
internal fun DrawScope.houseWheel(
    text: InkText,
    cx: Float,
    cy: Float,
    rOuter: Float,
    rInner: Float,
    alpha: Float,
    draw: Float = 1f,
    numbers: Float = 1f,
    highlight: Int? = null,
    highlightColor: Color = InkColors.teal,
    highlightAlpha: Float = 0.5f,
    numberSize: Float = 11f,
    fill: Color? = null,
    numberRadius: Float? = null,
    hideHighlightNumber: Boolean = false,
    showHorizon: Boolean = true,
) {
    // Below this alpha nothing would show, so the whole wheel is skipped, fill included.
    if (alpha <= 0.002f) return
    // Paper fill behind the wheel
    fill?.let { drawCircle(it.copy(alpha = alpha * draw), rOuter, Offset(cx, cy)) }
    // A highlight outside 1..12 draws no wedge instead of failing. The wedge spans one house, from
    // its cusp 30 degrees to the next, and is drawn before the rings so they stay on top.
    highlight?.takeIf { it in 1..12 }?.let { h ->
        val a0 = HouseWheel.cuspDeg(h)
        inkPath(
            HouseWheel.wedge(cx, cy, rInner, rOuter, a0, a0 + 30f),
            0f, alpha, highlightColor, highlightAlpha,
        )
    }
    penPath(HouseWheel.circle(cx, cy, rOuter), draw, 1.3f, alpha)
    // Cusps grow from the inner ring outward. A draw value above 1 is clamped so lines never pass
    // the rim. With rInner 40, rOuter 100 and draw 0.5, each line reaches radius 70.
    if (draw > 0.001f) {
        for (h in 1..12) {
            val p0 = HouseWheel.point(cx, cy, rInner, HouseWheel.cuspDeg(h))
            val p1 = HouseWheel.point(cx, cy, rOuter, HouseWheel.cuspDeg(h))
            drawLine(InkColors.ink.copy(alpha = alpha),
                p0, p0 + (p1 - p0) * draw.coerceAtMost(1f), strokeWidth = 1f, cap = StrokeCap.Round)
        }
    }
    penPath(HouseWheel.circle(cx, cy, rInner), draw, 1f, alpha)
    // The rising marker: House 1's cusp sits dead on the left
    if (showHorizon) {
        // Lies on House 1's cusp at 180 degrees and pokes 8 units past the outer rim.
        val asc = Path().apply {
            moveTo(cx - rOuter - 8f, cy); lineTo(cx - rInner, cy)
        }
        penPath(asc, draw, 1.4f, alpha)
    }
    // House numbers at the segment centers
    if (numbers > 0.002f) {
        // Defaults to midway between the rings, e.g. 40 and 100 give 70.
        val nr = numberRadius ?: ((rOuter + rInner) / 2f)
        for (h in 1..12) {
            val p = HouseWheel.point(cx, cy, nr, HouseWheel.centerDeg(h))
            val onHighlight = h == highlight
            if (onHighlight && hideHighlightNumber) continue
            // The y passed sits 0.62 × numberSize above the segment center, e.g. 6.82 for size 11.
            text.draw(this, h.toString(), p.x, p.y - numberSize * 0.62f, numberSize,
                if (onHighlight) InkColors.text else Color(0xFF8A8A8A),
                alpha = alpha * numbers, anchor = TextAnchor.Center,
                bold = true, letterSpacing = 1f)
        }
    }
}
