package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.font.FontWeight
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.ChartPoint
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.InkClimbContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.planetColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText

private fun tile3W() = (edgeW - 16f) / 3f   // three tiles across the edge width, two 8px gaps
private const val TILE_H = 54f
private const val TILES_GAP_Y = 8f

/** Info-card height: tallest body at 15sp, 20 line-height, plus padding. */
private fun infoCardH(t: InkText, pts: List<ChartPoint>): Float {
    val innerW = edgeW - 32f
    // With no points the body height is 0, so the card is only padding.
    val longest = pts.maxOfOrNull { t.layout(it.infoText, 15f, w = innerW, lineHeight = 20f).size.height } ?: 0
    return longest + 44f + 16f
}

/** Chart layout for the current page: wheel centre, wheel scale, tiles top and info-card top. */
private fun chartLayout(t: InkText, c: InkClimbContent, cur: ChartPoint?): ChartLayout {
    val pts = c.chart?.points.orEmpty()
    val hasCircle = pts.any { it.longitude != null }
    val n = pts.size
    // Ceiling division: 7 points need (7 + 2) / 3 = 3 rows.
    val rows = (n + 2) / 3
    // With 7 points the block is 3*54 + 2*8 = 178. With no points there is no block and no gaps.
    val tilesBlock = if (n > 0) rows * TILE_H + (rows - 1) * TILES_GAP_Y else 0f
    val cardH = if (cur != null) infoCardH(t, pts) else 0f
    val wheelGap = if (hasCircle) 28f else 0f
    val cardGap = if (cur != null && n > 0) 16f else 0f
    val footerTop = 772f - ClimbFrame.headerShift - 92f
    val avail = footerTop - tilesBlock - cardH - wheelGap - cardGap
    // Size the wheel to the space left (200..340, at most the edge width) and
    // centre the block (wheel · tiles · card) vertically above the footer.
    val size = if (hasCircle) avail.coerceIn(200f, minOf(340f, edgeW)) else 0f
    // Spare space is split evenly above and below. When the content overflows, the gap clamps to
    // zero rather than going negative.
    val gap = maxOf(0f, (footerTop - (size + wheelGap + tilesBlock + cardGap + cardH)) / 2f)
    val contentTop = gap + 92f
    val tilesTop = contentTop + size + wheelGap
    val cardTop = tilesBlock + tilesTop + cardGap
    // The wheel scale is relative to a 224-unit wheel, so a 280px wheel gives a scale of 1.25.
    return ChartLayout(contentTop + size / 2f, size / 224f, tilesTop, cardTop)
}

private fun pointColor(pt: ChartPoint): Color = when (pt.key) {
    "rising" -> Color(0xFFE39AAE)
    "mc" -> Color(0xFF5FA3A8)
    "sun" -> Color(0xFFF2C14E)
    "moon" -> Color(0xFFB9A6E0)
    "sect" -> if (pt.colorKey == "Moon") Color(0xFFB9A6E0) else Color(0xFFF2C14E)
    else -> planetColors.getOrElse(pt.colorKey) { Color(0xFFE9A6C0) }
}

/**
 * Dignity legend: one row with a coloured dot and a label for each dignity
 * present on the chart, in fixed order.
 */
private fun DrawScope.strengthLegend(
    t: InkText,
    c: InkClimbContent,
    present: Set<String>,
    y: Float,
    a: Float,
) {
    var x = edgeL
    for (code in listOf("domicile", "exalted", "peregrine", "detriment", "fall")) {
        if (code !in present) continue
        // A dignity with no text is skipped entirely, dot included.
        val l = c.texts.dignity(code)?.first ?: continue
        val col = DIGNITY_COLOR[code] ?: Color(0xFF9A9A9A)
        drawCircle(col.copy(alpha = a), 4f, Offset(x + 4f, y + 7f))
        t.draw(
            this, l, x + 13f, y, 12f, Color(0xFF3A3A3A), a,
            weight = FontWeight.Medium,
            lineHeight = 14f,
        )
        // Advance past the label, the 13px dot inset and an 18px spacing before the next entry.
        x += t.layout(l, 12f, weight = FontWeight.Medium, lineHeight = 14f).size.width + 13f + 18f
    }
}

private fun chartTileRect(k: Int, tilesTop: Float): Rect {
    // Tiles fill rows left to right: index 4 sits in column 1 of row 1.
    val x = edgeL + (k % 3) * (tile3W() + 8f)
    val y = tilesTop + (k / 3) * (TILE_H + TILES_GAP_Y)
    return Rect(Offset(x, y), Size(tile3W(), TILE_H))
}
