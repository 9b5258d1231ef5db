package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.EndPage
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.InkClimbContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText
import kotlin.math.abs

/** Tap on the insight end page nearest to [p]. Returns true if consumed. */
fun handleInsightTap(
    c: InkClimbContent, sel: ClimbSelections, text: InkText,
    p: Float, t: Float, x: Float, y: Float,
): Boolean {
    // Only an end page within 0.3 of p counts; the first match in endPages wins.
    val ep = c.endPages.firstOrNull { abs(p - c.pageOf(it)) < 0.3f } ?: return false
    val hs = pageShift(text, c, ep)
    // Handlers read this shared shift; the finally block resets it to 0 even if one throws.
    ClimbFrame.headerShift = hs
    // Subtract the shift so handlers get unshifted page y.
    val ty = y - hs
    return try { when (ep) {
        EndPage.AREAS -> tapAreas(c, sel, x, ty, t)
        EndPage.UNDER -> tapUnder(c, sel, text, x, ty, t)
        EndPage.CHART -> tapChart(c, sel, text, x, ty, p, c.pageOf(ep), t)
        EndPage.STRENGTH -> tapStrength(c, sel, x, ty)
        else -> false
    } } finally { ClimbFrame.headerShift = 0f }
}
