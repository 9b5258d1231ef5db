package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.EndPage
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.InkClimbContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.cl
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.easeOut
import kotlin.math.hypot
import kotlin.math.max

/** Radius of each selectable chart mark; other marks use 58. */
private val POINT_RADIUS = mapOf("rising" to 62f, "sun" to 68f, "moon" to 66f, "mc" to 34f)

// ── Interaction ─────────────────────────────────────────────────────
private fun tapChart(
    c: InkClimbContent,
    sel: ClimbSelections,
    text: InkText,
    x: Float,
    y: Float,
    p: Float,
    index: Int,
    t: Float,
): Boolean {
    val chart = c.chart ?: return false
    // Time since the chart page arrived. If it has not arrived, this is 0, so the wheel is
    // hit-tested at its starting turn.
    val el = sel.arrivedAt[EndPage.CHART]?.let { t - it } ?: 0f
    val cur = chart.points.firstOrNull { it.key == sel.point }
    // If the selected key matches no point, the layout is built for the first point.
    val lay = chartLayout(text, c, cur ?: chart.points.firstOrNull())
    // The wheel turns in from -75 degrees as the page arrives.
    val geo = ChartGeo(chart.ascLongitude, (1f - easeOut(cl(cl(el / 2.6f) * 1.3f))) * -75f, lay.cy)
    // 1 — point mark on the wheel
    for (pt in chart.points.filter { it.longitude != null }) {
        val m = geo.at(pt.longitude!!, (POINT_RADIUS[pt.key] ?: 58f) * lay.wr)
        // A tap counts as a hit within 24 of the mark's centre. Wheel marks are tested before
        // tiles, and the first hit wins.
        if (hypot(m.x - x, m.y - y) < 24f) { sel.point = pt.key; sel.pointAt = t; return true }
    }
    // 2 — point tile
    for ((k, pt) in chart.points.withIndex()) {
        // Use the drawn tile rects so taps match what is on screen.
        val tileRect = chartTileRect(k, lay.tilesTop)
        if (tileRect.contains(Offset(x, y))) {
            sel.point = pt.key; sel.pointAt = t; return true
        }
    }
    // A miss leaves the selection unchanged.
    return false
}

// ── Strength ────────────────────────────────────────────────────────
private fun legendCount(c: InkClimbContent) =
    (c.chart?.bars ?: emptyList()).map { it.dignity }.distinct().count { it in DIGNITY_COLOR }

/**
 * A legend appears when any bar dignity has a colour, and it pushes the rows 30 lower.
 */
private fun strengthTop(c: InkClimbContent) = if (legendCount(c) > 0) 122f else 92f
private fun strengthRowH(c: InkClimbContent, n: Int) =
    minOf(52f, (640f - ClimbFrame.headerShift - strengthTop(c)) / max(1, n))

private fun strengthRowRect(c: InkClimbContent, k: Int, n: Int): Rect {
    val y = strengthTop(c) + k * strengthRowH(c, n)
    return Rect(Offset(edgeL, y), Size(edgeW, strengthRowH(c, n)))
}
