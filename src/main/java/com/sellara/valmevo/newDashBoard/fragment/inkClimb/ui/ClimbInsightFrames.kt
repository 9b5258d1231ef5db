package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.text.font.FontWeight
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.AreaTile
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.Effect
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.EndPage
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.InkClimbContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.TextAnchor
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.cl
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.planetColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.svg
import kotlin.math.abs
import kotlin.math.floor

// ─────────────────────────────── palette ──────────────────────────────────────
private val PaperCard = Color(0xFFF7F5F0)

private val Green = Color(0xFF2F8A57)
private val Lab = Color(0xFF6A6A6A)
private val Hairline = Color(0xFFCFCAC0)
private val RedInk = Color(0xFFC8443A)

// Life-area colors, keyed by area.
private val AREA_COLOR = mapOf(
    "career" to Color(0xFF5FA3A8),
    "money" to Color(0xFFE0B04A),
    "love" to Color(0xFFE39AAE),
    "health" to Color(0xFF8FC29A)
)
private val AREA_SOFT = mapOf(
    "career" to Color(0xFFD6EAEB),
    "money" to Color(0xFFF6E7C4),
    "love" to Color(0xFFF7DBE3),
    "health" to Color(0xFFDCEFDC)
)
private val AREA_ICON = mapOf(
    "career" to "M5 8h14a2 2 0 0 1 2 2v8a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-8a2 2 0 0 1 2-2zM9 8V6a1 1 0 0 1 1-1h4a1 1 0 0 1 1 1v2M3 13h18",
    "money" to "M12 3.5a8.5 8.5 0 1 1 0 17a8.5 8.5 0 1 1 0-17zM12 7v10M14.5 9.3h-3.3a1.6 1.6 0 0 0 0 3.2h1.6a1.6 1.6 0 0 1 0 3.2h-3.3",
    "love" to "M12 20s-7.5-4.6-7.5-10.2A4.2 4.2 0 0 1 12 7.6a4.2 4.2 0 0 1 7.5 2.2C19.5 15.4 12 20 12 20z",
    "health" to "M3 12.5h4l2.2-5 3.6 10 2.4-5H21"
)
private val CURRENT_ICON = mapOf(
    Effect.GOOD to "M12 3v3M5.6 5.6l2.1 2.1M18.4 5.6l-2.1 2.1M3 13h3M18 13h3M7.5 17a4.5 4.5 0 0 1 9 0M3 20h18",
    Effect.TOUGH to "M3 9c2 0 2-2 4.5-2s2 2 4.5 2 2.5-2 4.5-2S19 9 21 9M3 15c2 0 2-2 4.5-2s2 2 4.5 2 2.5-2 4.5-2 2.5 2 4.5 2",
    Effect.MIXED to "M4 12h16M12 4v16"
)

private val DIGNITY_COLOR = mapOf(
    "domicile" to Color(0xFF2F8A57),
    "exalted" to Color(0xFFE0B04A),
    "peregrine" to Color(0xFF9A9A9A),
    "detriment" to Color(0xFFC8443A),
    "fall" to Color(0xFF8B3A62)
)

private val POINT_RADIUS = mapOf(
    "rising" to 62f,
    "sun" to 68f,
    "moon" to 66f,
    "mc" to 34f
)

private val BarFill = Color(0xFFCBC5B9)

// ─────────────────────────────── helpers ──────────────────────────────────────
fun pageNear(p: Float, index: Int) = cl(1f - abs(p - index) / 0.6f)

private fun DrawScope.lab(
    text: InkText,
    s: String,
    x: Float,
    y: Float,
    alpha: Float,
    anchor: TextAnchor = TextAnchor.Start,
    color: Color = Lab
) {
    text.draw(
        this,
        s,
        x,
        y,
        11f,
        color,
        alpha,
        anchor,
        letterSpacing = 0.88f,
        weight = FontWeight.Medium,
        lineHeight = 14f
    )
}

/**
 * Keys missing from planetColors fall back to gray rather than null.
 */
private fun planetColor(key: String) = planetColors[key] ?: Color(0xFFCCCCCC)
private fun effectInk(e: Effect) = when (e) {
    Effect.GOOD -> Green;
    Effect.TOUGH -> RedInk;
    Effect.MIXED -> Lab
}

private fun effectPill(e: Effect) = when (e) {
    Effect.GOOD -> Color(0xFFD3EBDC) to Color(0xFF1D4D31)
    Effect.TOUGH -> Color(0xFFF5CDC8) to Color(0xFF7A2219)
    Effect.MIXED -> Color(0xFFE3E0D8) to Color(0xFF1F1F1F)
}

private fun effectSoft(e: Effect) = when (e) {
    Effect.GOOD -> Color(0xFFE3F1E6);
    Effect.TOUGH -> Color(0xFFF8E1DD);
    Effect.MIXED -> Color(0xFFECEBE6)
}

private fun DrawScope.card(
    x: Float,
    y: Float,
    w: Float,
    h: Float,
    a: Float,
    lively: Boolean = true,
    r: Float = 16f,
    bg: Color? = null
) {
    // A given bg wins over the lively/paper choice.
    drawRoundRect(
        (bg ?: if (lively) Color.White else PaperCard).copy(alpha = a),
        Offset(x, y),
        Size(w, h),
        CornerRadius(r, r)
    )
    // The border is inset by half its stroke width so the whole stroke stays inside the filled
    // rect.
    val sw = if (lively) 2f else 1.5f
    val stroke = if (lively) InkColors.ink else Hairline
    drawRoundRect(
        stroke.copy(alpha = a),
        Offset(x + sw / 2f, y + sw / 2f),
        Size(w - sw, h - sw),
        CornerRadius(r, r),
        style = Stroke(sw)
    )
}

private fun DrawScope.icon24(d: String, cx: Float, cy: Float, size: Float, color: Color, a: Float) {
    val s = size / 24f
    // Paths are in 24-unit coordinates, so the stroke width scales with them. Size 36 gives s =
    // 1.5 and a 2.4 px line.
    withTransform({
        translate(cx - size / 2f, cy - size / 2f); scale(
        s,
        s,
        Offset.Zero
    )
    }) {
        drawPath(
            svg(d), color.copy(alpha = a),
            style = Stroke(1.6f, cap = StrokeCap.Round, join = StrokeJoin.Round)
        )
    }
}

/** Right- or left-anchored pill; returns its width. */
private fun DrawScope.pill(
    text: InkText,
    s: String,
    x: Float,
    y: Float,
    bg: Color,
    fg: Color,
    alpha: Float,
    rightAnchored: Boolean = false,
    size: Float = 11f
): Float {
    // The width is the measured text plus 8 of padding on each side. The same width places a
    // right-anchored pill so its right edge sits at x.
    val w = text.layout(s, size, weight = FontWeight.Medium, lineHeight = size + 2f).size.width + 16f
    val left = if (rightAnchored) x - w else x
    drawRoundRect(bg.copy(alpha = alpha), Offset(left, y), Size(w, 20f), CornerRadius(10f, 10f))
    // This centers the text line (size + 2 tall) in the 20-high pill. Size 11 gives an offset of
    // 3.5.
    text.draw(this, s, left + 8f, y + (20f - size - 2f) / 2f, size, fg, alpha, weight = FontWeight.Medium, lineHeight = size + 2f)
    return w
}

/** "AREA · Effect" tag — area in bold, effect after it. */
private fun DrawScope.effectTag(
    text: InkText,
    areaLabel: String?,
    effectLabel: String,
    x: Float,
    y: Float,
    ink: Color,
    a: Float
) {
    val ls = 0.6f
    var cx = x
    if (!areaLabel.isNullOrBlank()) {
        val pre = "$areaLabel · "
        text.draw(
            this,
            pre,
            cx,
            y,
            11f,
            ink,
            a,
            letterSpacing = ls,
            weight = FontWeight.Bold,
            lineHeight = 14f
        )
        // The prefix is measured with the same size, spacing and weight used to draw it, so the
        // effect text starts right after it.
        cx += text.layout(
            pre,
            11f,
            letterSpacing = ls,
            weight = FontWeight.Bold,
            lineHeight = 14f
        ).size.width
    }
    text.draw(this, effectLabel, cx, y - 0.5f, 12f, ink, a, weight = FontWeight.Medium, lineHeight = 14f)
}

private const val UW_X = 195f
private const val UW_Y = 206f
private const val ZC_X = 195f

/**
 * Remembers the time [t] at which the scroll landed on [page] (within 0.15 of its index)
 * and returns the time since then; 0 while the page is away.
 */
private fun arrival(sel: ClimbSelections, page: EndPage, p: Float, ix: Int, t: Float): Float {
    // The start time is set only on the first frame within 0.15 of the index, so the elapsed value
    // keeps growing while the page stays put. Leaving that band clears it, and the next arrival
    // starts again from 0. For example, p = 2.1 and ix = 2 at t = 5 stores 5, and at t = 7.5 this
    // returns 2.5.
    if (abs(p - ix) < 0.15f) {
        if (sel.arrivedAt[page] == null) sel.arrivedAt[page] = t
    } else sel.arrivedAt.remove(page)
    val st = sel.arrivedAt[page]
    return if (st != null) t - st else 0f
}

// ─────────────────────────── AREAS page ───────────────────────────────────────
private const val TILE_H = 132f
private const val AREA_TOP = 96f
private const val AREA_CYCLE = 3.5f
/**
 * Two tiles plus one 10 gap span exactly edgeW.
 */
private fun tileW() = (edgeW - 10f) / 2f
/**
 * Tiles fill two columns, row by row, with 10 of gap each way. For example, k = 3 gives col 1 and
 * row 1, so top = 96 + 142 = 238.
 */
private fun tileRect(k: Int): Rect {
    val col = k % 2;
    val row = k / 2
    return Rect(Offset(edgeL + col * (tileW() + 10f), AREA_TOP + row * (TILE_H + 10f)), Size(tileW(), TILE_H))
}

/** The area for this page: the player's choice if it matches a tile, otherwise auto-cycled; the flag is true when auto-cycled. */
private fun selectedArea(c: InkClimbContent, sel: ClimbSelections, t: Float): Pair<AreaTile, Boolean> {
    // areas must be non-null here or this throws. A sel.area matching no tile key, including null,
    // falls through to auto-cycling.
    val tiles = c.areas!!.tiles
    tiles.firstOrNull { it.key == sel.area }?.let { return it to false }
    // floor plus mod keeps k in 0 until tiles.size even for negative t. With 4 tiles, t = 8 gives
    // ai = 2 and k = 2, and t = -1 gives ai = -1 and k = 3. An empty tile list makes mod throw, so
    // tiles must be non-empty.
    val ai = floor(t / AREA_CYCLE).toInt()
    val k = ai.mod(tiles.size)
    return tiles[k] to true
}

// ─────────────────────────── STRENGTH page ────────────────────────────────────
private const val STRENGTH_BOTTOM = 640f
private const val LEGEND_TOP = 92f
private const val CHART_AREA_TOP = 92f
private const val CHART_AREA_BOTTOM = 772f
