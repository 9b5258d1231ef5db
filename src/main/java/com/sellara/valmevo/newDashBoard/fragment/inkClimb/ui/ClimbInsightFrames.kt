/*
 * Draws six end-of-story pages on a Compose canvas and turns taps on four of them into selections.
 * The pages are life-area scores with a trend chart, planets on a house wheel with their notes, a
 * moon phase with aspect cards, a segmented bar with chart and birthday cards, a chart wheel with
 * value tiles, and dignity strength bars. Each frame function moves and scales by its `mv`
 * argument, draws `pageHeader`, then fades and staggers its parts from `pageNear(p, index)` and
 * the clock `t`. `handleInsightTap` finds the page nearest `p`, sets `ClimbFrame.headerShift`, and
 * shifts `y` into page space. The tap helpers then rebuild the same rects the frames draw
 * (`tileRect`, `underRows`, `chartLayout`/`chartTileRect`, `strengthRowRect`) and write the pick
 * and its time into the shared `ClimbSelections`, which the frames read on the next draw.
 */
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
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.translate
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.Mv
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.easeOut
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.penPath
import kotlin.math.max
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.UnderData
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkCircle
import kotlin.math.sin
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.text.style.TextAlign
import kotlin.math.hypot
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.drawscope.clipPath
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.ChartPoint
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.painter.Painter
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.easeBack
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkPath
import kotlin.math.roundToInt

/**
 * Fill for cards drawn with `lively = false`, backing of the detail and info cards, halo behind
 * trend dots, and the chart wheel disc.
 */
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
/**
 * Pale disc colour behind each area icon, keyed like `AREA_COLOR`; a key missing from this map
 * falls back to a light grey at the call sites.
 */
private val AREA_SOFT = mapOf(
    "career" to Color(0xFFD6EAEB),
    "money" to Color(0xFFF6E7C4),
    "love" to Color(0xFFF7DBE3),
    "health" to Color(0xFFDCEFDC)
)
/**
 * Path data in a 24-unit box, passed through `svg` and drawn by `icon24`; an area key without an
 * entry gets no icon but keeps its backing disc.
 */
private val AREA_ICON = mapOf(
    "career" to "M5 8h14a2 2 0 0 1 2 2v8a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-8a2 2 0 0 1 2-2zM9 8V6a1 1 0 0 1 1-1h4a1 1 0 0 1 1 1v2M3 13h18",
    "money" to "M12 3.5a8.5 8.5 0 1 1 0 17a8.5 8.5 0 1 1 0-17zM12 7v10M14.5 9.3h-3.3a1.6 1.6 0 0 0 0 3.2h1.6a1.6 1.6 0 0 1 0 3.2h-3.3",
    "love" to "M12 20s-7.5-4.6-7.5-10.2A4.2 4.2 0 0 1 12 7.6a4.2 4.2 0 0 1 7.5 2.2C19.5 15.4 12 20 12 20z",
    "health" to "M3 12.5h4l2.2-5 3.6 10 2.4-5H21"
)
/**
 * One icon per `Effect`, drawn on undercurrent cards and stroked in the colour from `effectInk`.
 */
private val CURRENT_ICON = mapOf(
    Effect.GOOD to "M12 3v3M5.6 5.6l2.1 2.1M18.4 5.6l-2.1 2.1M3 13h3M18 13h3M7.5 17a4.5 4.5 0 0 1 9 0M3 20h18",
    Effect.TOUGH to "M3 9c2 0 2-2 4.5-2s2 2 4.5 2 2.5-2 4.5-2S19 9 21 9M3 15c2 0 2-2 4.5-2s2 2 4.5 2 2.5-2 4.5-2 2.5 2 4.5 2",
    Effect.MIXED to "M4 12h16M12 4v16"
)

/**
 * Strength bar fill and legend dot per dignity code; bars with any other code use `BarFill`, and
 * `legendCount` ignores them.
 */
private val DIGNITY_COLOR = mapOf(
    "domicile" to Color(0xFF2F8A57),
    "exalted" to Color(0xFFE0B04A),
    "peregrine" to Color(0xFF9A9A9A),
    "detriment" to Color(0xFFC8443A),
    "fall" to Color(0xFF8B3A62)
)

/**
 * Unscaled distance from the wheel hub per point key, multiplied by the layout's `wr` both in
 * `chartFrame` and in `tapChart`; keys not listed sit at 58.
 */
private val POINT_RADIUS = mapOf(
    "rising" to 62f,
    "sun" to 68f,
    "moon" to 66f,
    "mc" to 34f
)

/**
 * Bar fill for dignities that have no `DIGNITY_COLOR` entry.
 */
private val BarFill = Color(0xFFCBC5B9)

// ─────────────────────────────── helpers ──────────────────────────────────────
fun pageNear(p: Float, index: Int) = cl(1f - abs(p - index) / 0.6f)

/**
 * Small caption style shared by axis letters, stat-box labels, section labels and dates: 11 size,
 * medium weight, 0.88 letter spacing, 14 line height.
 */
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
 * Looks up `planetColors` by key; unknown keys, including the empty string passed when no planet
 * is selected, get the fixed grey.
 */
private fun planetColor(key: String) = planetColors[key] ?: Color(0xFFCCCCCC)
/**
 * Strong colour for an effect, used for undercurrent icons and for the text of `effectTag`.
 */
private fun effectInk(e: Effect) = when (e) {
    Effect.GOOD -> Green;
    Effect.TOUGH -> RedInk;
    Effect.MIXED -> Lab
}

/**
 * Returns (background, foreground) for an effect pill; `underFrame` passes `first` and `second` as
 * the pill's `bg` and `fg`.
 */
private fun effectPill(e: Effect) = when (e) {
    Effect.GOOD -> Color(0xFFD3EBDC) to Color(0xFF1D4D31)
    Effect.TOUGH -> Color(0xFFF5CDC8) to Color(0xFF7A2219)
    Effect.MIXED -> Color(0xFFE3E0D8) to Color(0xFF1F1F1F)
}

/**
 * Pale card tint behind each undercurrent, matched to its effect.
 */
private fun effectSoft(e: Effect) = when (e) {
    Effect.GOOD -> Color(0xFFE3F1E6);
    Effect.TOUGH -> Color(0xFFF8E1DD);
    Effect.MIXED -> Color(0xFFECEBE6)
}

/**
 * Rounded card: a lively card is white with a 2 px ink outline, any other card is `PaperCard` with
 * a 1.5 px hairline; `bg` replaces only the fill and never the outline.
 */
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
    drawRoundRect(
        (bg ?: if (lively) Color.White else PaperCard).copy(alpha = a),
        Offset(x, y),
        Size(w, h),
        CornerRadius(r, r)
    )
    // The outline rect is inset by half the stroke width so the whole stroke stays inside x..x+w;
    // for example, sw = 2 puts the path at x+1 with width w−2.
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

/**
 * Draws a 24×24 path centred on (cx, cy) at `size`; for example, size 18 gives s = 0.75 and a box
 * starting 9 px up and left of the centre.
 */
private fun DrawScope.icon24(d: String, cx: Float, cy: Float, size: Float, color: Color, a: Float) {
    val s = size / 24f
    // The scale sits inside the transform, so the 1.6 stroke width is scaled too: at size 18 it
    // shows about 1.2 px wide.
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
    // Width is the measured text width plus 8 padding on each side; height is fixed at 20, and
    // corner radius 10 rounds both ends fully.
    val w = text.layout(s, size, weight = FontWeight.Medium, lineHeight = size + 2f).size.width + 16f
    val left = if (rightAnchored) x - w else x
    drawRoundRect(bg.copy(alpha = alpha), Offset(left, y), Size(w, 20f), CornerRadius(10f, 10f))
    // Centres the line box of height size+2 inside the 20 px pill; at size 11 the text top lands
    // 3.5 below y.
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
    // The bold prefix is measured with the same size, spacing and weight it is drawn with, so `cx`
    // lands exactly where the prefix ends.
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
        cx += text.layout(
            pre,
            11f,
            letterSpacing = ls,
            weight = FontWeight.Bold,
            lineHeight = 14f
        ).size.width
    }
    // The effect label is one step larger than the prefix and raised 0.5 px, so the two texts
    // share a visual baseline; with a blank area only this label is drawn, at x.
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
    // Needs a call on every frame: leaving the ±0.15 band removes the entry, so the next arrival
    // restarts the animation from 0. `tapChart` reads the same map to rebuild the chart's
    // rotation.
    if (abs(p - ix) < 0.15f) {
        if (sel.arrivedAt[page] == null) sel.arrivedAt[page] = t
    } else sel.arrivedAt.remove(page)
    // Returns seconds since landing; for example, landing at t = 10 and drawing at t = 11.3 gives
    // 1.3, which `chartFrame` divides by 2.6 to get 0.5.
    val st = sel.arrivedAt[page]
    return if (st != null) t - st else 0f
}

// ─────────────────────────── AREAS page ───────────────────────────────────────
private const val TILE_H = 132f
private const val AREA_TOP = 96f
private const val AREA_CYCLE = 3.5f
/**
 * Two tiles share the edge width with one 10 px gap between them.
 */
private fun tileW() = (edgeW - 10f) / 2f
/**
 * Row-major two-column grid from `AREA_TOP` with 10 px gaps; for example, k = 3 gives column 1,
 * row 1, top = 96 + 142 = 238.
 */
private fun tileRect(k: Int): Rect {
    val col = k % 2;
    val row = k / 2
    return Rect(Offset(edgeL + col * (tileW() + 10f), AREA_TOP + row * (TILE_H + 10f)), Size(tileW(), TILE_H))
}

/** The area for this page: the player's choice if it matches a tile, otherwise auto-cycled; the flag is true when auto-cycled. */
private fun selectedArea(c: InkClimbContent, sel: ClimbSelections, t: Float): Pair<AreaTile, Boolean> {
    // `c.areas` is asserted non-null here; `areasFrame`, the only shown caller, returns earlier
    // when it is null.
    val tiles = c.areas!!.tiles
    // A stored key that no longer matches any tile falls through to auto-cycling, and the pick is
    // not cleared.
    tiles.firstOrNull { it.key == sel.area }?.let { return it to false }
    // Auto-cycle steps one tile every 3.5 s; for example, t = 8 gives ai = 2, so tile 2 of 4.
    // `mod` keeps the index non-negative even for negative t.
    val ai = floor(t / AREA_CYCLE).toInt()
    val k = ai.mod(tiles.size)
    return tiles[k] to true
}

// ─────────────────────────── STRENGTH page ────────────────────────────────────
private const val STRENGTH_BOTTOM = 640f
private const val LEGEND_TOP = 92f
private const val CHART_AREA_TOP = 92f
private const val CHART_AREA_BOTTOM = 772f







/**
 * Life-areas page: a grid of score tiles, then a detail card with the selected
 * area's yearly trend chart and three stat boxes.
 */
fun DrawScope.areasFrame(
    text: InkText, c: InkClimbContent, sel: ClimbSelections,
    p: Float, t: Float, index: Int, mv: Mv
) {
    // Scaling pivots on the origin, after the translate, so page coordinates are scaled about the
    // translated top-left.
    val pivot = Offset.Zero
    // Below 0.002 the whole page is skipped, header included.
    if (mv.a <= 0.002f) return
    withTransform({
        translate(mv.dx, mv.dy)
        if (mv.k != 1f) scale(mv.k, mv.k, pivot)
    }) {
        val a = mv.a
        // Without area data only the transform is applied, and nothing is drawn, not even the
        // header.
        val areas = c.areas ?: return@withTransform
        pageHeader(text, a, c.texts.areasTitle, c.texts.areasSub)
        // 1 when p equals this page's index, falling by 1 for each 0.6 of scroll away; for
        // example, 0.3 away gives cl(0.5).
        val near = pageNear(p, index)
        // `tile` is the area the detail card shows; the `autoCycle` flag chooses which clock
        // drives the chart's redraw.
        val (tile, autoCycle) = selectedArea(c, sel, t)

        areas.tiles.forEachIndexed { i, tile1 ->
            val rect = tileRect(i)
            // Each tile starts 0.15 later in `near`; tile 3 gives cl(2·near − 0.45), so it shows
            // only once near passes 0.225.
            val f = cl(2f * near - 0.15f * i)
            val f2 = a * f
            if (f2 <= 0.002f) return@forEachIndexed
            // Tiles rise into place as they fade in.
            translate(0f, (1f - easeOut(f)) * 16f) {
                val selected = tile1.key == tile.key
                // Only the selected tile is drawn lively (white with an ink outline); the rest use
                // the paper style.
                card(rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top, f2, selected)
                val soft = AREA_SOFT[tile1.key] ?: Color(0xFFEEEEEE)
                val accent = AREA_COLOR[tile1.key] ?: InkColors.ink
                drawCircle(soft.copy(alpha = f2), 17f, Offset(rect.left + 29f, rect.top + 29f))
                AREA_ICON[tile1.key]?.let {
                    icon24(it, rect.left + 29f, rect.top + 29f, 18f, InkColors.ink, f2)
                }
                // `grow` drives both the ring arc and the counting score, staggered 0.1 per tile.
                val grow = easeOut(cl(1.4f * near - i * 0.1f))
                val ring = Offset(rect.right - 39f, rect.top + 39f)
                drawCircle(Color(0xFFE2DED4).copy(alpha = f2), 24f, ring, style = Stroke(4f))
                // The sweep runs clockwise from 12 o'clock by score·3.6°; a score of 75 at full
                // grow sweeps 270°.
                drawArc(
                    accent.copy(alpha = f2), -90f, tile1.score * 360f / 100f * grow, false,
                    topLeft = Offset(ring.x - 24f, ring.y - 24f), size = Size(48f, 48f),
                    style = Stroke(4f, cap = StrokeCap.Round)
                )
                // The number counts up with `grow`; `toInt()` truncates, so 75 × 0.99 shows 74.
                text.draw(
                    this, (tile1.score * grow).toInt().toString(), ring.x, ring.y - 12f, 20f,
                    InkColors.text, f2, TextAnchor.Center, bold = true, lineHeight = 22f
                )
                text.draw(
                    this, tile1.name, rect.left + 12f, rect.bottom - 54f, 22f, InkColors.text, f2,
                    bold = true, maxWidth = tileW() - 24f, lineHeight = 24f
                )
                // Sign of `trendDir` picks the colour: positive Green, negative RedInk, zero Lab.
                val trendColor = if (tile1.trendDir > 0) Green else if (tile1.trendDir < 0) RedInk else Lab
                text.draw(
                    this, tile1.trendText, rect.left + 12f, rect.bottom - 26f, 12f, trendColor, f2,
                    weight = FontWeight.Medium, maxWidth = tileW() - 24f, lineHeight = 14f
                )
            }
        }

        // The detail card starts below the last tile row: rows × 142 (tile plus gap) + 96 + 4.
        // With 4 tiles that is 2 × 142 + 100 = 384.
        val top = (areas.tiles.size + 1) / 2 * 142f + 96f + 4f
        // The detail card appears only after near passes 0.25 and reaches full strength at 0.75.
        val ca = a * cl(near * 2f - 0.5f)
        if (ca > 0.002f) {
            card(edgeL, top, edgeW, 300f, ca, lively = true, bg = PaperCard)
            val accent = AREA_COLOR[tile.key] ?: InkColors.ink
            val soft = AREA_SOFT[tile.key] ?: Color(0xFFEEEEEE)
            val iconY = top + 27f
            drawCircle(soft.copy(alpha = ca), 15f, Offset(edgeL + 29f, iconY))
            AREA_ICON[tile.key]?.let {
                icon24(it, edgeL + 29f, iconY, 16f, InkColors.ink, ca)
            }
            text.draw(
                this, tile.across, edgeL + 54f, top + 15f, 22f, InkColors.text, ca,
                bold = true, maxWidth = edgeW - 66f, lineHeight = 24f
            )
            // Without a user pick the chart redraws every 3.5 s; otherwise it draws once from the pick.
            val drawn = if (autoCycle) cl(t % 3.5f / 0.9f) else cl((t - sel.areaAt) / 0.9f)
            // Multiplying by `near` keeps the chart undrawn while the page is scrolled away.
            val f5 = drawn * near
            val x0 = edgeL + 14f
            val y0 = top + 50f
            val n = tile.trend.size
            // Trend chart: points spread over the chart width, values 0..100 map onto 150 px.
            fun x(k: Int) = x0 + (edgeW - 28f) * k / (n - 1).coerceAtLeast(1)
            // Maps score 100 to y0 and 0 to y0+150; for example, 60 gives y0 + 60. X spreads
            // points across edgeW−28, and a single point sits at x0 because of the coerced
            // divisor.
            fun y(v: Int) = y0 + 150f - v / 100f * 150f
            val lineColor = Color(0xFFD8D4CB).copy(alpha = ca)
            val base = 150f + y0
            // Baseline across the full chart width at y0+150, the same level the area fill closes
            // down to.
            drawLine(lineColor, Offset(x0, base), Offset(edgeW + x0 - 28f, base), 1f)

            val line = Path()
            tile.trend.forEachIndexed { k, v ->
                if (k == 0) line.moveTo(x(k), y(v)) else line.lineTo(x(k), y(v))
            }
            // The fill copies the trend line and closes it down to the baseline at the last and
            // first x, shading the area under the line.
            val fill = Path()
            fill.addPath(line)
            fill.lineTo(x(n - 1), base)
            fill.lineTo(x(0), base)
            fill.close()
            // The fill starts only once f5 passes 1/3 and never rises above 16% alpha.
            drawPath(fill, accent.copy(alpha = cl(1.5f * f5 - 0.5f) * 0.16f * ca))
            // `penPath` is given the eased progress, so the trend line draws on as f5 grows.
            penPath(line, easeOut(f5), 2.4f, ca, accent)

            tile.trend.forEachIndexed { k, v ->
                val da = cl(1.6f * f5 - k * 0.05f) * ca
                // Best and worst points get a larger dot, with a 7 px paper halo around a 5.5 px
                // dot, and best wins the colour if both indices are equal.
                val mark = k == tile.bestIndex || k == tile.worstIndex
                val dotColor = if (k == tile.bestIndex) Green else if (k == tile.worstIndex) RedInk else accent
                // A paper-coloured halo goes under each dot so the dot stands out from the line
                // and the fill.
                drawCircle(PaperCard.copy(alpha = da), if (mark) 7f else 4.5f, Offset(x(k), y(v)))
                drawCircle(dotColor.copy(alpha = da), if (mark) 5.5f else 3f, Offset(x(k), y(v)))
            }

            // Guards the `trend[...]` lookups below, so an empty trend draws no tags.
            if (n > 0) {
                // Tag centres pass through cl with bounds 48 px in from each edge, so a 90 px-wide
                // pill at an end point stays on the card.
                val bestX = cl(x(tile.bestIndex), edgeL + 48f, edgeR - 48f)
                val worstX = cl(x(tile.worstIndex), edgeL + 48f, edgeR - 48f)
                val bestW = text.layout(tile.bestTag, 11f, weight = FontWeight.Medium, lineHeight = 13f).size.width + 16f
                val worstW = text.layout(tile.lowestTag, 11f, weight = FontWeight.Medium, lineHeight = 13f).size.width + 16f
                // The best tag sits 30 px above its dot but no higher than the chart top y0.
                val bestTop = max(y0, y(tile.trend[tile.bestIndex]) - 30f)
                // Tags wait for the line: the best tag shows after f5 passes 0.5, and the low tag
                // after 0.55.
                val pillT = f5 * 2f
                pill(text, tile.bestTag, bestX - bestW / 2f, bestTop, Green, Color.White, cl(pillT - 1f) * ca)
                // Example: worst value 10 gives worstY = y0+135, and 135 + 34 > 148, so its tag
                // goes 30 px above the dot. A worst value of 20 also gives 120 + 34 > 148 and goes
                // above. Only values high enough that worstY + 34 ≤ y0 + 148 put the tag below.
                val worstY = y(tile.trend[tile.worstIndex])
                // The low-point tag sits below the dot when it fits above the baseline.
                val worstTop = if (34f + worstY <= 148f + y0) worstY + 12f else worstY - 30f
                pill(
                    text, tile.lowestTag, worstX - worstW / 2f, worstTop, RedInk, Color.White,
                    ca * cl(pillT - 1.1f)
                )
            }

            // `take(n)` limits the initials to the number of trend points, so each label has an x
            // slot.
            areas.monthInitials.take(n).forEachIndexed { k, initial ->
                lab(text, initial, x(k), y0 + 160f, ca, TextAnchor.Center)
            }

            val stats = listOf(
                Triple(c.texts.yearScoreLabel, tile.score.toString(), InkColors.text),
                Triple(c.texts.bestLabel, tile.bestStat, Green),
                Triple(c.texts.lowestLabel, tile.lowestStat, RedInk)
            )
            // Three boxes and two 8 px gaps exactly fill the chart width, edgeW−28.
            val boxW = (edgeW - 28f - 16f) / 3f
            stats.forEachIndexed { k, (label, value, color) ->
                val bx = x0 + k * (boxW + 8f)
                val by = y0 + 184f
                drawRoundRect(Color.White.copy(alpha = ca), Offset(bx, by), Size(boxW, 50f), CornerRadius(8f, 8f))
                drawRoundRect(
                    Hairline.copy(alpha = ca), Offset(bx + 0.5f, by + 0.5f), Size(boxW - 1f, 49f),
                    CornerRadius(8f, 8f), Stroke(1f)
                )
                val lx = bx + 8f
                lab(text, label, lx, by + 7f, ca)
                text.draw(this, value, lx, by + 23f, 18f, color, ca, bold = true, maxWidth = boxW - 12f, lineHeight = 20f)
            }
        }
    }
}



private fun areasFrameX(padL: Float, n: Int, k: Int): Float =
    padL + 8f + k * ((edgeW - 48f) / max(1, n - 1))

private fun areasFrameY(padT: Float, s: Int): Float =
    padT + 140f - cl(((s - 30f) / 70f)) * 118f

/**
 * Selects the tile under the tap. The rects come from `tileRect`, the same grid `areasFrame`
 * draws, without the rise offset of fading tiles.
 */
private fun tapAreas(
    c: InkClimbContent,
    sel: ClimbSelections,
    x: Float,
    y: Float,
    t: Float
): Boolean {
    val tiles = c.areas?.tiles ?: return false
    val hit = tiles.indices.firstOrNull { tileRect(it).contains(Offset(x, y)) } ?: return false
    sel.area = tiles[hit].key
    // Stamping `areaAt` restarts the detail chart's one-shot draw from this moment, since that
    // chart uses (t − areaAt) / 0.9.
    sel.areaAt = t
    return true
}

// position of a planet on the under-wheel, with a slight time-based wobble
private fun underPlanetCenter(house: Int, k: Int, t: Float): Offset {
    // Each planet wobbles ±3.4° around its house centre; the +k phase keeps the planets out of
    // step.
    val a = HouseWheel.centerDeg(house) + sin(t * 1.2f + k) * 3.4f
    // Radius 66 around (195, 206), the same hub `underFrame` uses; `tapUnder` calls this with the
    // same t, so hits follow the wobble.
    return HouseWheel.point(195f, 206f, 66f, a)
}

/**
 * Builds one row per planet, stacked from y = 370, for both drawing and tapping; the `Float`
 * returned is the y just past the last row and its gap.
 */
private fun underRows(
    text: InkText,
    data: UnderData,
    sel: Int
): Pair<List<UnderRow>, Float> {
    val rows = ArrayList<UnderRow>(data.planets.size)
    var y = 370f
    data.planets.forEachIndexed { i, p ->
        val noteH =
            if (i == sel && p.note.isNotBlank())
                text.layout(
                    p.note,
                    14f,
                    maxWidth = edgeW - 70f,
                    lineHeight = 19f
                ).size.height.toFloat() + 4f
            else 0f
        // Example: three planets with no expanded note give rows at 370, 432 and 494 (54 tall, 8
        // apart), and the returned end is 556.
        val h = 54f + noteH
        rows.add(UnderRow(Rect(Offset(edgeL, y), Size(edgeW, h)), i))
        y += h + 8f
    }
    return rows to y
}

fun DrawScope.underFrame(
    text: InkText,
    c: InkClimbContent,
    sel: ClimbSelections,
    p: Float,
    t: Float,
    index: Int,
    mv: Mv
) {
    // Pages at or below 0.002 of `mv.a` draw nothing; the value is used as the alpha for
    // everything below.
    if (mv.a <= 0.002f) return
    withTransform({
        translate(mv.dx, mv.dy)
        if (mv.k != 1f) scale(mv.k, mv.k, Offset.Zero)
    }) {
        val a = mv.a
        // Without under data nothing is drawn, not even the header.
        val data = c.under ?: return@withTransform

        pageHeader(text, a, c.texts.underTitle, c.texts.underSub)

        val tt = pageNear(p, index) // this page's "nearness"

        // clamp the selection into the planet list
        val sIdx = sel.under.coerceIn(0, max(0, data.planets.size - 1))
        // With an empty planet list sIdx is 0 and `sp` is null, so no house is highlighted and no
        // centre label is drawn.
        val sp = data.planets.getOrNull(sIdx)

        // — cosmic hub —
        val hx = 195f
        val hy = 206f

        // the wheel is drawn only when there are planets
        if (!data.planets.isEmpty()) {

            // slow expanding pulse ring
            val pr = 108f + (0.4f * t % 1f) * 10f
            // (0.4·t) % 1 repeats every 2.5 s, so this ring grows from 108 to 118 and jumps back.
            inkCircle(
                hx,
                hy,
                pr,
                0.8f,
                a * 0.25f
            )
            // Highlights the house of the selected planet in that planet's colour at half alpha; a
            // null house leaves the wheel plain.
            houseWheel(
                text,
                hx,
                hy,
                rOuter = 104f,
                rInner = 40f,
                alpha = a,
                draw = 1f,
                highlight = sp?.house,
                highlightColor = planetColor(sp?.planetKey ?: ""),
                highlightAlpha = 0.5f,
                numberSize = 11f,
                fill = PaperCard,
                numberRadius = 94f
            )
            // center disc + selected label
            drawCircle(
                color = Color(0xFFEEEBE4).copy(alpha = a),
                radius = 39f,
                center = Offset(hx, hy)
            )
            // The caption is placed 151 px left of the hub, to the left of the 104 px wheel.
            lab(text, c.texts.asc, hx - 151f, hy - 22f, a)
            if (sp != null)
                text.draw(
                    this,
                    sp.centerLabel,
                    hx,
                    hy - 11f,
                    18f,
                    InkColors.text,
                    a,
                    anchor = TextAnchor.Center,
                    bold = true,
                    lineHeight = 20f
                )

            // planets on orbit
            data.planets.forEachIndexed { k, u ->
                val isSel = k == sIdx
                // The selected planet is drawn at diameter 40 and the others at 30; `tapUnder`
                // uses a 26 px hit radius, wider than either.
                val pd = if (isSel) 40f else 30f
                val center = underPlanetCenter(u.house, k, t)
                // Soft shadow under the selected planet, shifted 5 px down and 2 px wider than the
                // disc.
                if (isSel) {
                    drawCircle(
                        color = Color(0x40282418).copy(alpha = a * 0.25f),
                        radius = pd / 2f + 2f,
                        center = center + Offset(0f, 5f)
                    )
                }
                drawCircle(
                    color = planetColor(u.planetKey).copy(alpha = a),
                    radius = pd / 2f,
                    center = center
                )
                drawCircle(
                    color = InkColors.ink.copy(alpha = a),
                    radius = pd / 2f,
                    center = center,
                    style = Stroke(1.5f)
                )
                val fs = if (isSel) 16f else 13f
                // Text is placed by its top, so it is raised by 0.62 of the size to sit near the
                // disc centre; for example, 16 gives 9.92.
                text.draw(
                    this,
                    u.initials,
                    center.x,
                    center.y - fs * 0.62f,
                    fs,
                    InkColors.text,
                    a,
                    anchor = TextAnchor.Center,
                    bold = true,
                    lineHeight = fs + 1f
                )
            }
        }

        // — active-planet detail list —
        // rows lay out top-down with the selected row sized to its wrapped
        // note; everything below stacks off underRowsEnd.
        val (urows, underRowsEnd) = underRows(text, data, sIdx)
        // The section label sits at 352, above the first row at 370.
        if (urows.isNotEmpty()) lab(text, data.activeLabel, edgeL, 352f, a)
        data.planets.forEachIndexed { k, u ->
            val s = k == sIdx
            // Rows fade in one after another, each 0.15 of `tt` later than the last.
            val aa = a * cl(tt * 2f - 0.2f - k * 0.15f)
            // `urows[k]` lines up with planet k because `underRows` adds exactly one row per
            // planet, in order.
            val r = urows[k].rect
            val rh = r.bottom - r.top
            card(r.left, r.top, r.right - r.left, rh, aa, s)
            drawCircle(
                color = planetColor(u.planetKey).copy(alpha = aa),
                radius = 17f,
                center = Offset(r.left + 29f, r.top + 27f)
            )
            drawCircle(
                color = InkColors.ink.copy(alpha = aa),
                radius = 17f,
                center = Offset(r.left + 29f, r.top + 27f),
                style = Stroke(1.3f)
            )
            text.draw(
                this,
                u.initials,
                r.left + 29f,
                r.top + 17f,
                16f,
                InkColors.text,
                aa,
                anchor = TextAnchor.Center,
                bold = true,
                lineHeight = 18f
            )
            val effPill = effectPill(u.effect)
            // The pill hangs left from 12 px inside the right edge; its returned width narrows the
            // title below.
            val pw = pill(
                text,
                u.effectText,
                x = r.right - 12f,
                y = r.top + 17f,
                bg = effPill.first,
                fg = effPill.second,
                alpha = aa,
                rightAnchored = true
            )
            // The title may use the row width minus the 58 px left inset, 12 px right margin, the
            // pill and an 8 px gap.
            text.draw(
                this, u.title, r.left + 58f, r.top + 15f,
                18f, InkColors.text, aa, bold = true,
                maxWidth = r.right - r.left - 70f - pw - 8f, lineHeight = 22f
            )
            // The note draws under the same condition that made `underRows` give this row extra
            // height.
            if (s && u.note.isNotBlank()) {
                text.draw(
                    this, u.note, r.left + 58f, r.top + 44f,
                    14f, Color(0xFF3A3A3A), aa, maxWidth = r.right - r.left - 70f, lineHeight = 19f
                )
            }
        }

        // — undercurrents (auto-expanded notes) —
        // cards tinted by their effect
        var cy = if (urows.isEmpty()) 352f else underRowsEnd + 4f
        // The undercurrents start 4 px below the planet rows, or at 352 when there are no rows.
        if (data.currents.isNotEmpty()) {
            lab(text, c.texts.undercurrentsLabel, edgeL, cy, a)
            cy += 20f
            data.currents.forEachIndexed { k, u ->
                val aa = a * cl(tt * 2f - 0.5f - k * 0.15f)
                // A card is at least 54 tall, otherwise note height + 40 (25 above the note and
                // about 15 below it).
                val noteH = max(
                    54f,
                    text.layout(u.note, 14f, maxWidth = edgeW - 66f, lineHeight = 19f)
                        .size.height.toFloat() + 26f + 14f
                )
                drawRoundRect(
                    color = effectSoft(u.effect).copy(alpha = aa),
                    topLeft = Offset(edgeL, cy),
                    size = Size(edgeW, noteH),
                    cornerRadius = CornerRadius(16f)
                )
                // The icon disc is centred vertically on the card, so it moves down as long notes
                // make the card taller.
                drawCircle(
                    color = Color.White.copy(alpha = aa),
                    radius = 17f,
                    center = Offset(edgeL + 27f, cy + noteH / 2f)
                )
                CURRENT_ICON[u.effect]?.let {
                    icon24(
                        it,
                        edgeL + 27f,
                        cy + noteH / 2f,
                        18f,
                        effectInk(u.effect),
                        aa
                    )
                }

                effectTag(
                    text,
                    u.area,
                    u.effectText,
                    edgeL + 54f,
                    cy + 10f,
                    effectInk(u.effect),
                    aa
                )
                text.draw(
                    this,
                    u.note,
                    edgeL + 54f,
                    cy + 25f,
                    14f,
                    InkColors.text,
                    aa,
                    maxWidth = edgeW - 66f,
                    lineHeight = 19f
                )
                // The next card starts 8 px below this one.
                cy += noteH + 8f
            }
        }
    }
}



/** Hit-test the under-layer: a tap on the chart's planet symbol or on its label row
 *  selects that planet. Returns true when a planet was hit. */
private fun tapUnder(c: InkClimbContent, sel: ClimbSelections, text: InkText, x: Float, y: Float, t: Float): Boolean {
    // Wheel discs are tested before list rows, so a tap that hits both selects by the disc.
    val d = c.under ?: return false
    for ((k, p) in d.planets.withIndex()) {
        val center = underPlanetCenter(p.house, k, t)
        val cx = center.x
        val cy = center.y
        // The 26 px radius is larger than either drawn disc radius (15 or 20), which makes small
        // discs easier to hit.
        if (hypot(cx - x, cy - y) < 26f) {
            sel.under = k
            return true
        }
    }
    // The rows are rebuilt with the stored `sel.under`, so the expanded row's height matches what
    // was last drawn when that index is in range.
    val rows = underRows(text, d, sel.under).first
    rows.firstOrNull { it.rect.contains(Offset(x, y)) }?.let {
        sel.under = it.index
        return true
    }
    return false
}

fun DrawScope.innerFrame(text: InkText, c: InkClimbContent,
                         p: Float, t: Float, index: Int, mv: Mv) {
    // Draws the moon disc with its shaded phase, the phase texts, an optional moon-line card and a
    // dated list of aspect cards.
    if (mv.a <= 0.002f) return
    val center = Offset.Zero
    withTransform({
        translate(mv.dx, mv.dy)
        if (mv.k != 1f) scale(mv.k, mv.k, center)
    }) {
        val a = mv.a
        val ins = c.inner ?: return@withTransform
        pageHeader(text, a, c.texts.innerTitle, c.texts.innerSub)
        val near = pageNear(p, index)

        // twinkling four-point stars
        for (k in 0 until 14) {
            // The positions repeat with k: x = 30 + (97k mod 330) and y = 100 + (53k mod 220).
            // Example: k = 0 sits at (30, 100), while k = 1 sits at (127, 153), about 83 px from
            // the moon, and is skipped.
            val ax = (30f + (k * 97) % 330f)
            val ay = (100f + (k * 53) % 220f)
            // keep clear of the moon
            if (hypot(ax - 195f, ay - 200f) < 90f) continue

            // The twinkle runs from 0.25 to 1 at a speed that differs per star, so the stars pulse
            // out of step.
            val wob = (0.5f + 0.5f * sin(t * (1.3f + k * 0.17f) + k)) * 0.75f + 0.25f
            // Star sizes cycle 2, 3, 4 px, so arm lengths are 4, 6, 8.
            val s = 2f + (k % 3)
            // Four quadratic curves, each with the centre as control point, give a four-point star
            // with concave sides.
            val petal = Path().apply {
                moveTo(ax, ay - s * 2f)
                quadraticBezierTo(ax, ay, ax + s * 2f, ay)
                quadraticBezierTo(ax, ay, ax, ay + s * 2f)
                quadraticBezierTo(ax, ay, ax - s * 2f, ay)
                quadraticBezierTo(ax, ay, ax, ay - s * 2f)
                close()
            }
            // Stars fade with the page's nearness as well as with `mv.a`.
            drawPath(petal, InkColors.ink.copy(alpha = 0.55f * wob * near * a))
        }

        // expanding ring around the moon
        val rr = 70f + (t * 0.5f % 1f) * 12f
        // (t·0.5) % 1 repeats every 2 s, so this ring grows from 70 to 82 around the moon.
        inkCircle(195f, 200f, rr, 0.8f, a * 0.35f)

        val mc = Offset(195f, 200f)
        val mr = 62f
        // lit moon disc
        drawCircle(Color(0xFFF3F0E9).copy(alpha = a), radius = mr, center = mc)
        // shadowed part of the disc for the current phase
        moonShade(195f, 200f, mr, ins.phaseFraction)?.let {
            // The shade goes over the lit disc and under the outline, so the outline stays crisp
            // over both.
            drawPath(it, Color(0xFF2F2F2F).copy(alpha = a * 0.88f))
        }
        // Drawn last so the rim is also drawn over the shaded part.
        inkCircle(195f, 200f, mr, 1.4f, a)
        text.draw(this, ins.phaseTitle, 195f, 284f,
            26f, InkColors.text, a, TextAnchor.Center, brush = true, maxWidth = edgeW, align = TextAlign.Center, lineHeight = 28f)
        // Everything below starts at `phaseEnd`: 318 when there is no phase text, otherwise 18
        // below the text's measured height.
        var phaseEnd = 318f
        if (ins.phaseText.isNotBlank()) {
            text.draw(this, ins.phaseText, 195f, 318f,
                15f, Color(0xFF3A3A3A), a, TextAnchor.Center, maxWidth = edgeW, align = TextAlign.Center, lineHeight = 21f)
            phaseEnd = 318f + text.layout(ins.phaseText, 15f, maxWidth = edgeW, lineHeight = 21f).size.height + 18f
        }

        val pm = ins.moonLine
        var cy = phaseEnd
        if (pm != null) {
            // Card height is 38 for the caption row and padding plus the wrapped moon-line height.
            val ph = 38f + text.layout(pm, 16f, weight = FontWeight.Medium, maxWidth = edgeW - 28f, lineHeight = 22f).size.height
            val appear = near * 2f - 0.3f
            val pa = a * cl(appear)
            card(edgeL, cy, edgeW, ph, pa, true, bg = PaperCard)
            drawCircle(Color(0xFFB9A6E0).copy(alpha = pa), 5f, Offset(edgeL + 20f, cy + 17f))   // progressed moon dot
            lab(text, c.texts.progressedMoon, edgeL + 32f, cy + 11f, pa)
            text.draw(this, pm, edgeL + 14f, cy + 30f,
                16f, InkColors.text, pa, weight = FontWeight.Medium, maxWidth = edgeW - 28f, lineHeight = 22f)
            // Aspects start 16 px below the moon card, or at `phaseEnd` when there is no moon
            // line.
            cy += ph + 16f
        }
        for ((j, a2) in ins.aspects.withIndex()) {
            // Each aspect appears 0.2 of `near` later than the one before.
            val appear = near * 2f - 0.3f - j * 0.20f
            val aa = a * cl(appear)
            val w = edgeW - 86f
            val hT = text.layout(a2.title, 16f, weight = FontWeight.Medium, maxWidth = w, lineHeight = 21f).size.height
            val hN = if (a2.note.isNotBlank()) text.layout(a2.note, 14f, maxWidth = w, lineHeight = 19f).size.height + 2f else 0f
            // The height covers the title, a 16 px gap and the note with a 2 px gap; a blank note
            // adds 0.
            val cardH = hT + 16f + hN
            // an aspect that would run past the page bottom is skipped
            if (cy + cardH > 770f) continue

            // A skipped aspect does not advance cy, so a later, shorter aspect can still be drawn
            // at this spot.
            text.draw(this, a2.day, edgeL + 27f, cy, 22f, InkColors.text, aa, TextAnchor.Center, brush = true, lineHeight = 22f)
            lab(text, a2.monthYear, edgeL + 27f, cy + 26f, aa, TextAnchor.Center)
            // dashed rule beside the aspect text
            drawLine(
                color = Color(0xFFB8B4AB).copy(alpha = aa),
                start = Offset(edgeL + 66f, cy), end = Offset(edgeL + 66f, cy + cardH),
                strokeWidth = 1.5f,
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(3f, 3f))
            )
            effectTag(text, a2.area, a2.effectText, edgeL + 78f, cy, effectInk(a2.effect), aa)
            text.draw(this, a2.title, edgeL + 78f, cy + 15f, 16f, InkColors.text, aa, weight = FontWeight.Medium, maxWidth = w, lineHeight = 21f)
            if (a2.note.isNotBlank())
                text.draw(this, a2.note, edgeL + 78f, cy + 17f + hT, 14f, Color(0xFF4A4A4A), aa, maxWidth = w, lineHeight = 19f)
            // Aspects stack 12 px apart.
            cy += cardH + 12f
        }
    }
}

/** Dark part of the moon disc for the given phase fraction, or null when nothing is shaded. */
private fun moonShade(cx: Float, cy: Float, r: Float, f: Float): Path? {
    // Maps the phase to a lit amount: f = 0 or 1 gives 0, f = 0.5 gives 1; for example, f = 0.75
    // gives 2 × 0.25 = 0.5.
    val frac = if (f > 0.5f) 2f * (1f - f) else 2f * f
    // A lit amount near 1 leaves nothing to shade, so the caller draws no shade path.
    if (frac >= 0.999f) return null
    val waxing = f <= 0.5f
    // The terminator ellipse half-width, as a share of r, is |ter|; its sign decides between union
    // and difference below.
    val ter = 1f - frac * 2f

    val rect = Rect(cx - r, cy - r, cx + r, cy + r)
    // The half disc to shade: the left half when f ≤ 0.5, the right half otherwise.
    val side = Path().apply {
        if (waxing) addRect(Rect(cx - r, cy - r, cx, cy + r))
        else addRect(Rect(cx, cy - r, cx + r, cy + r))
    }
    // Intersecting the disc with that half-rectangle gives the shaded half disc.
    val lens = Path().apply {
        op(Path().apply { addOval(rect) }, side, PathOperation.Intersect)
    }
    val term = Path().apply {
        addOval(Rect(cx - abs(ter) * r, cy - r, cx + abs(ter) * r, cy + r))
    }
    // Example: frac = 0.25 gives ter = 0.5, so the half disc plus a half-width ellipse is shaded,
    // over half of the disc. frac = 0.75 gives ter = −0.5, so the half disc minus that ellipse is
    // shaded, a thin crescent. frac = 0 gives ter = 1 and shades the whole disc.
    val shape = Path().apply {
        op(lens, term, if (ter > 0f) PathOperation.Union else PathOperation.Difference)
    }
    return shape
}



// ── chapters ────────────────────────────────────────────────────────
fun DrawScope.chaptersFrame(text: InkText, c: InkClimbContent, p: Float, index: Int, mv: Mv) {
    // Draws a segmented bar with labelled marks and ticks, then cards and birthday rows stacked
    // down from y.
    if (mv.a <= 0.002f) return
    withTransform({
        translate(mv.dx, mv.dy)
        if (mv.k != 1f) scale(mv.k, mv.k, Offset.Zero)
    }) {
        val a = mv.a
        val st = c.chapters ?: return@withTransform
        pageHeader(text, a, st.title, st.sub)
        val ip = pageNear(p, index)

        // segment bar strip
        val barX = edgeL; val barW = edgeW
        val barY = 126f; val barH = 30f
        // Cards start at 126 when there are no segments, or at 196 below the bar and its ticks.
        var y = barY
        if (st.segments.isNotEmpty()) {
            // marks above the bar
            st.marks.forEach { m ->
                val mx = barX + m.at * barW
                // Marks show only once `ip` passes 0.4.
                val ma = a * cl(ip * 2f - 0.8f)
                val w = text.layout(m.label, 10f, weight = FontWeight.Medium, lineHeight = 12f).size.width + 14f
                // The label's left edge passes through cl with the bar's ends as bounds, so a mark
                // at `at` = 0 starts its pill at `barX`.
                val lx = cl(mx - w / 2f, barX, barX + barW - w)
                drawRoundRect(InkColors.ink.copy(alpha = ma), topLeft = Offset(lx, 92f), size = Size(w, 20f), cornerRadius = CornerRadius(10f, 10f))
                text.draw(this, m.label, lx + 7f, 96f, 10f, Color.White, ma, weight = FontWeight.Medium, lineHeight = 12f)
                // A stem joins the bottom of the label pill (y 112) to the top of the bar.
                drawLine(InkColors.ink.copy(alpha = ma), Offset(mx, 92f + 20f), Offset(mx, barY), 1.2f)
            }
            // track background
            drawRoundRect(Color(0xFFE8E4DB).copy(alpha = a), topLeft = Offset(barX, barY), size = Size(barW, barH), cornerRadius = CornerRadius(8f, 8f))
            // clip + segments grow from left
            val clip = Path().apply { addRoundRect(RoundRect(barX, barY, barX + barW, barY + barH, CornerRadius(8f, 8f))) }
            // Clipping to the rounded bar keeps the square segment ends out of its rounded
            // corners.
            clipPath(clip) {
                st.segments.forEachIndexed { si, s ->
                    val growP = easeOut(cl(1.6f * ip - si * 0.3f))
                    // `start` and `end` are shares of the bar width; for example, 0.25 to 0.5 on a
                    // 340 bar spans x + 85 to x + 170.
                    val x = barX + s.start * barW
                    val wFull = (s.end - s.start) * barW
                    // Each segment grows from its left edge, 0.3 of `ip` later than the previous
                    // one, with an ink line at its growing right edge.
                    val wF = wFull * growP
                    // Slivers under half a pixel are not drawn, which also skips segments that
                    // have not started growing.
                    if (wF > 0.5f) {
                        val fill = planetColor(s.planetKey)
                        drawRect(fill.copy(alpha = a), topLeft = Offset(x, barY), size = Size(wF, barH))
                        drawLine(InkColors.ink.copy(alpha = a), Offset(x + wF, barY), Offset(x + wF, barY + barH), 1.5f)
                        val segFrac = s.end - s.start
                        // Segments shorter than 12% of the bar use 12-size names instead of 16.
                        val nameSz = if (segFrac < 0.12f) 12f else 16f
                        val nm = text.layout(s.lord, nameSz, bold = true).size.width
                        // The name is drawn only when its width plus 8 fits the grown width, so
                        // names show up once a segment has grown wide enough.
                        if (nm + 8f <= wF) text.draw(this, s.lord, x + wF / 2f, barY + barH / 2f - nameSz * 0.62f, nameSz, InkColors.text, a * growP, TextAnchor.Center, bold = true, lineHeight = nameSz + 1f)
                    }
                }
            }
            // outline, then tick labels under the bar
            drawRoundRect(InkColors.ink.copy(alpha = a), topLeft = Offset(barX + 0.75f, barY + 0.75f), size = Size(barW - 1.5f, barH - 1.5f), cornerRadius = CornerRadius(8f, 8f), style = Stroke(width = 1.5f))
            // Ticks spread evenly across the bar, 7 px in from each end; a single tick sits at
            // barX + 7.
            val tickCount = st.ticks.size
            st.ticks.forEachIndexed { ti, tick ->
                lab(text, tick, barX + 7f + ti * ((barW - 14f) / max(1, tickCount - 1)), 160f, a, TextAnchor.Center)
            }
            y = 196f
        }

        // chart cards
        st.cards.forEachIndexed { idx, cd ->
            val cp = a * cl(ip * 2f - 0.3f - idx * 0.2f)
            val innerW = edgeW - 40f
            val titleH = text.layout(cd.title, 21f, bold = true, maxWidth = innerW, lineHeight = 24f).size.height
            val subH = if (cd.sub.isNotBlank()) text.layout(cd.sub, 14f, maxWidth = innerW, lineHeight = 19f).size.height + 4f else 0f
            // Fixed 62 covers the age line (18 + 18) and from line (26) above the title, plus 18
            // bottom padding; `subH` includes its 4 px gap.
            val h = 62f + titleH + subH + 18f
            card(edgeL, y, edgeW, h, cp, true, bg = PaperCard)
            // Text steps: age line at +18, from line at +36, title at +62, sub 4 px below the
            // title.
            var cy = y + 18f
            text.draw(this, cd.ageLine, edgeL + 20f, cy, 12f, InkColors.text, cp, weight = FontWeight.SemiBold, maxWidth = innerW, letterSpacing = 0.4f, lineHeight = 16f); cy += 18f
            text.draw(this, cd.fromLine, edgeL + 20f, cy, 12f, Lab, cp, maxWidth = innerW, lineHeight = 16f); cy += 26f
            text.draw(this, cd.title, edgeL + 20f, cy, 21f, InkColors.text, cp, bold = true, maxWidth = innerW, lineHeight = 24f); cy += titleH + 4f
            if (cd.sub.isNotBlank()) text.draw(this, cd.sub, edgeL + 20f, cy, 14f, Color(0xFF3A3A3A), cp, maxWidth = innerW, lineHeight = 19f)
            y += h + 12f
        }

        // birthday cycle
        if (st.birthdays.isNotEmpty()) {
            // The birthday section starts 6 px below the last card, with its label taking 22 px.
            y += 6f
            lab(text, c.texts.birthdayCharts, edgeL, y, a); y += 22f
            st.birthdays.forEachIndexed { idx, b ->
                val bp = a * cl(ip * 2f - 0.6f - idx * 0.2f)
                val topH = text.layout(b.title, 16f, weight = FontWeight.Medium, maxWidth = edgeW - 86f, lineHeight = 21f).size.height
                val subH = text.layout(b.sub, 13f, maxWidth = edgeW - 86f, lineHeight = 18f).size.height
                val chipH = if (b.chips.isNotEmpty()) 26f else 0f
                // The height is title + sub + chip row (26 when there are chips) + 6.
                val rowH = topH + subH + chipH + 6f
                // rows that would run past the page bottom are skipped
                if (y + rowH > 770f) return@forEachIndexed
                // big day
                text.draw(this, b.day, edgeL + 27f, y, 22f, InkColors.text, bp, TextAnchor.Center, bold = true, lineHeight = 22f)
                lab(text, b.monthYear, edgeL + 27f, y + 26f, bp, TextAnchor.Center)
                drawLine(Color(0xFFB8B4AB).copy(alpha = bp), Offset(edgeL + 66f, y), Offset(edgeL + 66f, y + rowH), 1.5f, pathEffect = PathEffect.dashPathEffect(floatArrayOf(3f, 3f), 0f))
                // title etc
                var ty = y
                text.draw(this, b.title, edgeL + 78f, ty, 16f, InkColors.text, bp, weight = FontWeight.Medium, maxWidth = edgeW - 86f, lineHeight = 21f); ty += topH
                // After this step `ty` is the row's bottom; chips are drawn at ty − chipH, just
                // below the sub text.
                text.draw(this, b.sub, edgeL + 78f, ty + 2f, 13f, Color(0xFF4A4A4A), bp, maxWidth = edgeW - 86f, lineHeight = 18f); ty += subH + chipH + 6f
                // chips
                var cx = edgeL + 78f
                b.chips.forEach { ch ->
                    val pill = text.layout(ch, 10f, weight = FontWeight.Medium, lineHeight = 12f).size.width + 14f
                    // A chip that would pass `edgeR` is skipped but does not stop the loop, so a
                    // later, narrower chip can still be drawn.
                    if (cx + pill > edgeR) return@forEach
                    drawRoundRect(Color(0xFFE3E0D8).copy(alpha = bp), topLeft = Offset(cx, ty - chipH), size = Size(pill, 18f), cornerRadius = CornerRadius(9f, 9f))
                    text.draw(this, ch, cx + 7f, ty - chipH + 3f, 10f, InkColors.text, bp, weight = FontWeight.Medium, lineHeight = 12f)
                    cx += pill + 6f
                }
                // Rows stack 14 px apart.
                y += rowH + 14f
            }
        }
    }
}


private fun tile3W() = (edgeW - 16f) / 3f   // three tiles across the edge width, two 8px gaps
/**
 * Height of each chart value tile; rows are 8 px apart, per `TILES_GAP_Y`.
 */
private const val CHART_TILE_H = 54f
private const val TILES_GAP_Y = 8f

/** Info-card height: tallest body at 15sp, 20 line-height, plus padding. */
private fun infoCardH(t: InkText, pts: List<ChartPoint>): Float {
    val innerW = edgeW - 32f
    // Uses the tallest info text of all points, so the card keeps one height when the selection
    // changes; with no points the height is 0 + 60.
    val longest = pts.maxOfOrNull { t.layout(it.infoText, 15f, maxWidth = innerW, lineHeight = 20f).size.height } ?: 0
    // 44 px sits above the body (title at +16, body at +44) and 16 px below it.
    return longest + 44f + 16f
}

/** Chart layout for the current page: wheel centre, wheel scale, tiles top and info-card top. */
private fun chartLayout(t: InkText, c: InkClimbContent, cur: ChartPoint?): ChartLayout {
    // Uses the same inputs as `chartFrame` and `tapChart`, so both get identical positions.
    val pts = c.chart?.points.orEmpty()
    val hasCircle = pts.any { it.longitude != null }
    val n = pts.size
    // Three tiles per row, rounded up: 7 points give 3 rows, a block of 3 × 54 + 2 × 8 = 178.
    val rows = (n + 2) / 3
    val tilesBlock = if (n > 0) rows * CHART_TILE_H + (rows - 1) * TILES_GAP_Y else 0f
    val cardH = if (cur != null) infoCardH(t, pts) else 0f
    val wheelGap = if (hasCircle) 28f else 0f
    val cardGap = if (cur != null && n > 0) 16f else 0f
    // The bottom limit is 772, less the header shift (which `handleInsightTap` sets while tapping)
    // and the 92 px top offset.
    val footerTop = 772f - ClimbFrame.headerShift - 92f
    val avail = footerTop - tilesBlock - cardH - wheelGap - cardGap
    // Size the wheel to the space left (200..340, at most the edge width) and
    // centre the block (wheel · tiles · card) vertically above the footer.
    val size = if (hasCircle) avail.coerceIn(200f, minOf(340f, edgeW)) else 0f
    // Any space left over is split evenly above and below the block; a block taller than the space
    // gets no gap.
    val gap = maxOf(0f, (footerTop - (size + wheelGap + tilesBlock + cardGap + cardH)) / 2f)
    val contentTop = gap + 92f
    val tilesTop = contentTop + size + wheelGap
    val cardTop = tilesBlock + tilesTop + cardGap
    // Example: footerTop 680, 7 points, an info card of 100 and edgeW ≥ 340 give avail 358, size
    // 340 and gap 9. That puts the wheel centre at 271, wr at 340/224 and tiles at 469, and the
    // fourth argument (read back as `infoTop`) at 663.
    return ChartLayout(contentTop + size / 2f, size / 224f, tilesTop, cardTop)
}

/**
 * Fixed colours for the four angle points; "sect" follows its `colorKey`; all others look up
 * `planetColors` with a pink fallback.
 */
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
    // Lays the dots left to right; each entry advances by label width + 13 for the dot and + 18
    // spacing.
    var x = edgeL
    for (code in listOf("domicile", "exalted", "peregrine", "detriment", "fall")) {
        if (code !in present) continue
        // A present code with no label from `texts.dignity` is skipped and takes no space.
        val l = c.texts.dignity(code)?.first ?: continue
        val col = DIGNITY_COLOR[code] ?: Color(0xFF9A9A9A)
        drawCircle(col.copy(alpha = a), 4f, Offset(x + 4f, y + 7f))
        t.draw(
            this, l, x + 13f, y, 12f, Color(0xFF3A3A3A), a,
            weight = FontWeight.Medium,
            lineHeight = 14f,
        )
        x += t.layout(l, 12f, weight = FontWeight.Medium, lineHeight = 14f).size.width + 13f + 18f
    }
}

/**
 * Three-column grid from `tilesTop`; for example, k = 4 gives column 1, row 1, top = tilesTop +
 * 62.
 */
private fun chartTileRect(k: Int, tilesTop: Float): Rect {
    val x = edgeL + (k % 3) * (tile3W() + 8f)
    val y = tilesTop + (k / 3) * (CHART_TILE_H + TILES_GAP_Y)
    return Rect(Offset(x, y), Size(tile3W(), CHART_TILE_H))
}



// Radius of each point on the wheel, scaled by the layout's wr; others use 58.

// Draws the chart frame: the house wheel, the sign glyphs, the planet points, the value tiles
// and the info card of the selected point.
fun DrawScope.chartFrame(
    text: InkText, c: InkClimbContent, sel: ClimbSelections,
    p: Float, t: Float, index: Int, mv: Mv, signGlyphs: List<Painter>,
) {
    // Everything is timed by f, the seconds since arrival divided by 2.6, so the whole build-in
    // takes 2.6 s after the page settles.
    if (mv.a <= 0.002f) return
    withTransform({
        translate(mv.dx, mv.dy)
        if (mv.k != 1f) scale(mv.k, mv.k, Offset.Zero)
    }) {
        val a = mv.a
        val chart = c.chart ?: return@withTransform
        pageHeader(text, a, c.texts.chartTitle, c.texts.chartSub)

        val f = cl(arrival(sel, EndPage.CHART, p, index, t) / 2.6f)
        // With no stored pick, or a key that matches no point, the first point is treated as
        // selected.
        val cur = chart.points.firstOrNull { it.key == sel.point } ?: chart.points.firstOrNull()
        val L = chartLayout(text, c, cur)
        // The wheel turns from −75° to 0 as f goes from 0 to 1/1.3, about 2 s after arrival;
        // `tapChart` repeats this formula.
        val geo = ChartGeo(chart.ascLongitude, (1f - easeOut(cl(f * 1.3f))) * -75f, L.cy)
        val curLon = cur?.highlightLongitude  // the tapped planet's sign longitude (→ its house wedge)

        if (chart.points.any { it.longitude != null }) {
            // Wheel fade-in, then the house dividers draw on in sequence.
            drawCircle(PaperCard.copy(alpha = cl(2.5f * f) * a), L.rOut, Offset(195f, L.cy))

            // Tapped planet's sign house (its 30° wedge) — fades in with the wheel.
            if (cur != null && curLon != null) {
                // Kotlin `%` keeps the sign, so 360 is added and `%` applied again: −10° becomes
                // 350°, sign 11, so the wedge starts at 330°.
                val base = geo.deg(floor(((curLon % 360.0) + 360.0) % 360.0 / 30.0).toInt() * 30.0)
                // The wedge fills in late, from f = 2/3 up to half alpha at f = 1.
                inkPath(
                    HouseWheel.wedge(195f, L.cy, L.rIn, L.rOut, base, base + 30f),
                    0f,
                    a,
                    pointColor(cur),
                    cl(f * 3f - 2f) * 0.5f,
                )
            }
            val outer = HouseWheel.circle(195f, L.cy, L.rOut)
            // The outer ring draws on by f = 0.5, and the inner ring 0.3 later in its own 2f ramp.
            penPath(outer, easeOut(cl(f * 2f)), 1.4f, a)
            penPath(
                HouseWheel.circle(195f, L.cy, L.rIn),
                easeOut(cl(f * 2f - 0.3f)),
                1f,
                a,
            )
            // Sequential spokes.
            for (i in 0 until 12) {
                // Spokes start at f ≈ 0.17, each 0.07 later than the one before.
                val v = easeOut(cl(f * 3f - 0.5f - i * 0.07f))
                if (v <= 0.002f) continue
                val lon = i * 30.0
                // Each spoke grows inward from the outer ring, ending at wr·30 from the hub when v
                // = 1.
                val at = geo.at(lon, L.rOut - (L.rOut - L.wr * 30f) * v)
                val outP = geo.at(lon, L.rOut)
                drawLine(
                    InkColors.ink.copy(alpha = v * a), at, outP,
                    strokeWidth = 0.8f,
                )
            }
            // ASC axis (only with a rising point) and dashed MC axis.
            val line = cl(f * 3f - 1.4f) * a
            // The ASC axis is drawn only when a "rising" point exists; the MC axis only when
            // `mcLongitude` is non-null.
            val risingPresent = chart.points.any { it.key == "rising" }
            if (risingPresent) {
                drawLine(
                    InkColors.ink.copy(alpha = line), geo.at(chart.ascLongitude, L.rIn),
                    geo.at(chart.ascLongitude + 180.0, L.rIn),
                    strokeWidth = 1.4f,
                )
            }
            chart.mcLongitude?.let { mcLon ->
                drawLine(
                    InkColors.ink.copy(alpha = line), geo.at(mcLon, L.rIn),
                    geo.at(mcLon + 180.0, L.rIn),
                    strokeWidth = 1.4f,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f, 4f)),
                )
            }
            // Pulse ring around the hub after a point is picked, then the hub itself.
            val pulse = cl((t - sel.pointAt) / 0.8f)
            // After a pick the ring grows from radius 8 to 38 and fades out over 0.8 s.
            if (cur != null) {
                drawCircle(
                    pointColor(cur).copy(alpha = (1f - pulse) * 0.8f * a),
                    8f + pulse * 30f,
                    Offset(195f, L.cy),
                    style = Stroke(2f),
                )
            }
            drawCircle(InkColors.ink.copy(alpha = a), 4f, Offset(195f, L.cy))

            // Sign glyphs scale in at the sign-band centres; the highlighted sign uses the text colour.
            val curSign = curLon?.let { floor(((it % 360.0) + 360.0) % 360.0 / 30.0).toInt() }
            for (s in 0 until 12) {
                // Glyphs start at f = 0.3, 0.07 apart per sign.
                val st = cl(f * 3f - 0.9f - s * 0.07f)
                if (st <= 0.002f) continue
                // Each glyph sits mid-band (15° into its sign, halfway between the rings), and the
                // scale is applied around that point.
                val pt = geo.at(s * 30.0 + 15.0, (L.rIn + L.rOut) / 2f)
                val scaleSign = 0.6f + 0.4f * easeBack(st)
                val ink = if (curSign != null && s == curSign) InkColors.text else Color(0xFF8A8A8A)
                // Signs without a painter in `signGlyphs` fall back to short text names.
                val gl = signGlyphs.getOrNull(s)
                scale(scaleSign, scaleSign, pt) {
                    if (gl == null) {
                        text.draw(
                            this, c.names.signShort(s), pt.x, pt.y - 8f, 12f, ink, st * a,
                            anchor = TextAnchor.Center, bold = true, lineHeight = 16f,
                        )
                    } else {
                        // A missing or zero intrinsic size becomes 1, so the fit division stays
                        // finite.
                        val iw = gl.intrinsicSize.width.takeIf { it.isFinite() && it > 0f } ?: 1f
                        val ih = gl.intrinsicSize.height.takeIf { it.isFinite() && it > 0f } ?: 1f
                        // Scales the painter's larger side to wr·15.
                        val fit = L.wr * 15f / maxOf(iw, ih)
                        val density = this.density
                        // Coordinates are shrunk by density and the painter is drawn at
                        // density-multiplied size, so on screen the glyph ends up iw·fit by
                        // ih·fit.
                        withTransform({
                            translate(pt.x - iw * fit / 2f, pt.y - ih * fit / 2f)
                            scale(1f / density, 1f / density, Offset.Zero)
                        }) {
                            with(gl) {
                                draw(
                                    Size(iw * fit * density, ih * fit * density),
                                    alpha = st * a,
                                    colorFilter = ColorFilter.tint(ink),
                                )
                            }
                        }
                    }
                }
            }
            // Planets settle onto the wheel, staggered; the selected one is larger and shadowed.
            val pts = chart.points.filter { it.longitude != null }
            // Only points with a longitude go on the wheel; every point still gets a tile below.
            for ((i, pt) in pts.withIndex()) {
                val sel2 = pt.key == cur?.key
                // Planets settle 0.2 apart, starting at f ≈ 0.57.
                val e = easeBack(cl(f * 3f - 1.7f - i * 0.2f))
                // A negative e gives radius 0, and anything at or below 1 px is skipped.
                val pr = (if (sel2) 38f else 30f) * maxOf(0f, e)
                if (pr <= 1f) continue
                val lon = pt.longitude!!
                // Radius multiplied by the layout scale; for example, the sun at wr 1.5 sits 102
                // px from the hub.
                val ptR = POINT_RADIUS[pt.key] ?: 58f
                val pos = geo.at(lon, ptR * L.wr)
                // selected shadow
                if (sel2) {
                    drawCircle(Color(0xFF282418).copy(alpha = a * 0.18f), pr / 2f + 2f, pos + Offset(0f, 5f))
                }
                drawCircle(pointColor(pt).copy(alpha = a * cl(e)), pr / 2f, pos)
                drawCircle(InkColors.ink.copy(alpha = a * cl(e)), pr / 2f, pos, style = Stroke(1.5f))
                val planet = when (pt.key) { "sun" -> "Sun"; "moon" -> "Moon"; else -> null }
                // Only sun and moon try `planetGlyph`; the text label below is drawn when it
                // returns false and for every other key.
                val drawn = planet != null && planetGlyph(planet, pos, pr * 0.5f, InkColors.ink, a * cl(e))
                if (!drawn) {   // fallback: ink label
                    // Shorts longer than 3 characters drop to 9 size.
                    val fsz = if (pt.short.length > 3) 9f else 11f
                    text.draw(
                        this, pt.short, pos.x, pos.y - 0.62f * fsz, fsz, InkColors.text, a * cl(e),
                        anchor = TextAnchor.Center, bold = true, lineHeight = fsz + 1f,
                    )
                }
            }
        }

        // Value tiles fade and slide up, then the tapped planet's info card.
        val tilesIn = f * 3f - 1.6f
        // Tiles start at f ≈ 0.53 and are fully in at f ≈ 0.87, sliding up 14 px as they come.
        val tileAlpha = cl(tilesIn) * a
        val dy = (1f - easeOut(cl(tilesIn))) * 14f
        translate(0f, dy) {
            for ((i, pt) in chart.points.withIndex()) {
                val r = chartTileRect(i, L.tilesTop)
                val selTile = pt.key == cur?.key
                card(
                    r.left, r.top, r.right - r.left, r.bottom - r.top, tileAlpha,
                    lively = selTile, r = 8f,
                )
                text.draw(
                    this, pt.label, r.left + 10f, r.top + 7f, 12f,
                    if (selTile) InkColors.text else Lab, tileAlpha,
                    weight = FontWeight.Medium,
                    maxWidth = r.right - r.left - 16f, lineHeight = 14f,
                )
                text.draw(
                    this, pt.value, r.left + 10f, r.top + 24f, 16f, InkColors.text, tileAlpha,
                    bold = true, maxWidth = r.right - r.left - 16f, lineHeight = 20f,
                )
            }
            // tapped planet's info card
            if (cur != null) {
                val y = L.infoTop
                // The card height comes from all points, matching the card height `chartLayout`
                // reserved.
                val h = infoCardH(text, chart.points)
                card(edgeL, y, edgeW, h, tileAlpha, lively = true, bg = PaperCard)
                text.draw(this, cur.infoTitle, edgeL + 16f, y + 16f, 17f, InkColors.text, tileAlpha, bold = true,
                    maxWidth = edgeW - 32f, lineHeight = 22f)
                text.draw(this, cur.infoText, edgeL + 16f, y + 44f, 15f, Color(0xFF2F2F2F), tileAlpha,
                    maxWidth = edgeW - 32f, lineHeight = 20f)
            }
        }
    }
}


/**
 * Rebuilds the drawn geometry for the current moment and selects a point whose wheel mark or tile
 * is hit.
 */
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
    // Elapsed time comes straight from the arrival map; before the page has arrived it is 0, so
    // the wheel is taken at −75°.
    val el = sel.arrivedAt[EndPage.CHART]?.let { t - it } ?: 0f
    val cur = chart.points.firstOrNull { it.key == sel.point }
    // The same selection fallback as `chartFrame`, so the layout and wheel centre match the frame.
    val lay = chartLayout(text, c, cur ?: chart.points.firstOrNull())
    // The wheel turns in from -75 degrees as the page arrives.
    val geo = ChartGeo(chart.ascLongitude, (1f - easeOut(cl(cl(el / 2.6f) * 1.3f))) * -75f, lay.cy)
    // 1 — point mark on the wheel
    for (pt in chart.points.filter { it.longitude != null }) {
        // The hit radius is 24 px around each planet's drawn position.
        val m = geo.at(pt.longitude!!, (POINT_RADIUS[pt.key] ?: 58f) * lay.wr)
        if (hypot(m.x - x, m.y - y) < 24f) { sel.point = pt.key; sel.pointAt = t; return true }
    }
    // 2 — point tile
    for ((k, pt) in chart.points.withIndex()) {
        // Use the drawn tile rects so taps match what is on screen.
        val tileRect = chartTileRect(k, lay.tilesTop)
        // Tiles are tested after wheel marks; any point may be picked from a tile, even one with
        // no longitude.
        if (tileRect.contains(Offset(x, y))) {
            sel.point = pt.key; sel.pointAt = t; return true
        }
    }
    return false
}

// ── Strength ────────────────────────────────────────────────────────
private fun legendCount(c: InkClimbContent) =
    (c.chart?.bars ?: emptyList()).map { it.dignity }.distinct().count { it in DIGNITY_COLOR }

/**
 * A legend row pushes the bars down 30 px, from 92 to 122.
 */
private fun strengthTop(c: InkClimbContent) = if (legendCount(c) > 0) 122f else 92f
/**
 * Rows fill the space down to 640 (less the header shift) at up to 52 px each. Example: top 122
 * and 12 bars give 518/12 ≈ 43.2; 8 bars would give 64.75, so they stay at 52.
 */
private fun strengthRowH(c: InkClimbContent, n: Int) =
    minOf(52f, (640f - ClimbFrame.headerShift - strengthTop(c)) / max(1, n))

/**
 * Full-width band for bar k, stacked with no gap; `tapStrength` uses the same top and height.
 */
private fun strengthRowRect(c: InkClimbContent, k: Int, n: Int): Rect {
    val y = strengthTop(c) + k * strengthRowH(c, n)
    return Rect(Offset(edgeL, y), Size(edgeW, strengthRowH(c, n)))
}



/**
 * Draws a dignity legend, one animated bar row per planet, and a detail card for the selected bar.
 */
fun DrawScope.strengthFrame(
    text: InkText,
    c: InkClimbContent,
    sel: ClimbSelections,
    p: Float,
    t: Float,
    index: Int,
    mv: Mv,
    planetIcons: Map<String, Painter> = emptyMap(),
) {
    if (mv.a <= 0.002f) return
    withTransform({
        translate(mv.dx, mv.dy)
        if (mv.k != 1f) scale(mv.k, mv.k, Offset.Zero)
    }) {
        val op = mv.a
        // These returns are non-local, leaving the whole function; with no chart or no bars even
        // the header is skipped.
        val chart = c.chart ?: return
        val bars = chart.bars ?: return
        if (bars.isEmpty()) return

        pageHeader(text, op, c.texts.strengthPageTitle, c.texts.strengthPageSub)

        // Rows animate from the seconds since this page was reached.
        val arr = arrival(sel, EndPage.STRENGTH, p, index, t)
        val n = bars.size
        val rowH = strengthRowH(c, n)
        // The stored bar index is kept inside 0..n−1, so a stale index still selects an existing
        // row.
        val sb = sel.bar.coerceIn(0, n - 1)

        // legend of the dignity colours present in the bars
        strengthLegend(text, c, bars.map { it.dignity }.toSet(), y = 92f, op)

        bars.forEachIndexed { i, h ->
            val rect = strengthRowRect(c, i, n)
            val sl = i == sb
            // Each row starts 0.048 s after the previous one (0.12 / 2.5) and reaches full in 0.4
            // s.
            val ro = cl(2.5f * arr - i * 0.12f)
            // Alpha reaches full when `ro` is only 2/3 of the way, before the bar has finished
            // growing.
            val o = op * cl(ro * 1.5f)
            if (o <= 0.002f) return@forEachIndexed

            val cy = rect.top + rowH / 2f

            if (sl) {  // highlight behind the selected row
                drawRoundRect(
                    Color(0xFFFFFFFF).copy(alpha = o),
                    topLeft = Offset(rect.left - 6f, rect.top + 2f),
                    size = Size(rect.width + 12f, rowH - 4f),
                    cornerRadius = CornerRadius(12f),
                )
            }

            // Icons with no usable intrinsic width are ignored, and the row falls back to a
            // coloured disc with initials.
            val img = planetIcons[h.planetKey]?.takeIf { it.intrinsicSize.width.let { w -> w.isFinite() && w > 0f } }
            // The icon slot is 26 px, or smaller when rows are squeezed: a 36 px row gives 20.
            val cirSize = minOf(26f, rowH - 16f)
            if (img == null) {
                // planet colour circle with initials when no usable icon is available
                drawCircle(planetColor(h.planetKey).copy(alpha = o), radius = cirSize / 2f, center = Offset(rect.left + cirSize / 2f, cy))
                text.draw(this, h.initials, rect.left + cirSize / 2f, cy - 7f, size = 12f,
                    color = InkColors.text, alpha = o, anchor = TextAnchor.Center, italic = true, lineHeight = 14f)
            } else {
                // planet icon, fitted preserving aspect by its larger axis
                val iconW = img.intrinsicSize.width.takeIf { it.isFinite() && it > 0f } ?: 1f
                val iconH = img.intrinsicSize.height.takeIf { it.isFinite() && it > 0f } ?: 1f
                // Fits the larger icon axis into the slot; for example, 48 × 24 at 26 gives 26 ×
                // 13, centred vertically on the row.
                val dScale = cirSize / maxOf(iconW, iconH)
                val iw = iconW * dScale
                val ih = iconH * dScale
                val inv = 1f / density
                // Coordinates are shrunk by density and the size multiplied by it, so the painter
                // ends up iw by ih on screen.
                withTransform({
                    translate(rect.left + (cirSize - iw) / 2f, cy - ih / 2f)
                    scale(inv, inv, Offset.Zero)
                }) {
                    with(img) { draw(Size(iw * density, ih * density), alpha = o) }
                }
            }

            val nameX = rect.left + cirSize + 12f
            // The name gets the bar width minus 60, keeping it clear of the right-aligned
            // percentage.
            val nmw = rect.right - nameX
            text.draw(this, h.name, nameX, cy - 17f, size = 14f,
                color = InkColors.text, alpha = o, maxWidth = nmw - 60f, lineHeight = 17f,
                weight = if (sl) FontWeight.Bold else FontWeight.Medium)
            // The percentage counts up with the bar: 80 × easeOut(0.5) rounded.
            text.draw(this, (h.strength * easeOut(cl(ro))).roundToInt().toString() + "%", rect.right, cy - 17f, size = 14f,
                color = InkColors.text, alpha = o, anchor = TextAnchor.End, weight = FontWeight.Medium, lineHeight = 17f)
            drawRoundRect(Color(0xFFE6E2DA).copy(alpha = o),
                topLeft = Offset(nameX, cy + 4f), size = Size(nmw, 8f),
                cornerRadius = CornerRadius(4f))
            val fc = DIGNITY_COLOR[h.dignity] ?: BarFill
            // Example: strength 80 on a 200 px track fills 160 px at full animation.
            drawRoundRect(fc.copy(alpha = o),
                topLeft = Offset(nameX, cy + 4f),
                size = Size(nmw * h.strength / 100f * easeOut(cl(ro)), 8f),
                cornerRadius = CornerRadius(4f))
        }

        // selected bar detail card
        val h = bars[sb]
        // The card sits 18 px below the last row, so it moves with the row count and the legend.
        val cardTop = strengthTop(c) + n * rowH + 18f
        val twAll = edgeW - 24f
        val dgLines = if (h.dignityLine.isBlank()) 0
        else text.layout(h.dignityLine, 14f, maxWidth = twAll, lineHeight = 19f).size.height
        // 32 covers the italic selection line and its top padding, plus 10 at the bottom; a blank
        // dignity line adds nothing.
        val cardH = dgLines + 32f + 10f
        drawRoundRect(PaperCard.copy(alpha = op), topLeft = Offset(edgeL, cardTop),
            size = Size(edgeW, cardH), cornerRadius = CornerRadius(8f))
        drawRoundRect(Hairline.copy(alpha = op), topLeft = Offset(edgeL + 0.5f, cardTop + .5f),
            size = Size(edgeW - 1f, cardH - 1f), cornerRadius = CornerRadius(8f),
            style = Stroke(width = 1f))
        text.draw(this, h.selLine, edgeL + 12f, cardTop + 8f, size = 16f,
            color = InkColors.text, alpha = op, maxWidth = twAll, lineHeight = 20f, italic = true)
        if (h.dignityLine.isNotBlank()) {
            text.draw(this, h.dignityLine, edgeL + 12f, cardTop + 30f, size = 14f, color = Color(0xFF2F2F2F), alpha = op, maxWidth = twAll, lineHeight = 19f)
        }
    }
}

// tap a bar row to select it
private fun tapStrength(c: InkClimbContent, sel: ClimbSelections, x: Float, y: Float): Boolean {
    val chart = c.chart ?: return false
    val bars = chart.bars ?: return false
    val n = bars.size
    val top = strengthTop(c)
    // The row comes from floor of the offset over the row height; with top 122 and rows 43.2, y =
    // 200 gives row 1.
    val i = floor((y - top) / strengthRowH(c, n)).toInt()
    // Taps above the list, or past the last row, select nothing; x is not checked.
    if (y < top || i !in 0 until n) return false
    sel.bar = i
    return true
}


/**
 * Routes a canvas tap to the tap helper of the page within 0.3 of p and returns whether a
 * selection changed.
 */
fun handleInsightTap(
    c: InkClimbContent, sel: ClimbSelections, text: InkText,
    p: Float, t: Float, x: Float, y: Float,
): Boolean {
    // `endPages` are checked in order, and the first within 0.3 of p handles the tap.
    val ep = c.endPages.firstOrNull { abs(p - c.pageOf(it)) < 0.3f } ?: return false
    val hs = pageShift(text, c, ep)
    // The helpers read `ClimbFrame.headerShift` through `chartLayout` and `strengthRowH`, so it is
    // set to this page's shift before hit-testing.
    ClimbFrame.headerShift = hs
    // Moves the tap into page space by removing the header shift that was applied when the page
    // was drawn.
    val ty = y - hs
    // `finally` puts the shift back to 0 even if a helper throws; end pages without a helper
    // return false.
    return try { when (ep) {
        EndPage.AREAS -> tapAreas(c, sel, x, ty, t)
        EndPage.UNDER -> tapUnder(c, sel, text, x, ty, t)
        EndPage.CHART -> tapChart(c, sel, text, x, ty, p, c.pageOf(ep), t)
        EndPage.STRENGTH -> tapStrength(c, sel, x, ty)
        else -> false
    } } finally { ClimbFrame.headerShift = 0f }
}
