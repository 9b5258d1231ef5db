package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.EndPage
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.InkClimbContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.Mv
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.TextAnchor
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.cl
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.easeBack
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.easeOut
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkPath
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.penPath
import kotlin.math.floor

private val PaperCard = Color(0xFFF7F5F0)
private val Lab = Color(0xFF6A6A6A)

// Radius of each point on the wheel, scaled by the layout's wr; others use 58.
private val POINT_RADIUS = mapOf("rising" to 62f, "sun" to 68f, "moon" to 66f, "mc" to 34f)

// Draws the chart frame: the house wheel, the sign glyphs, the planet points, the value tiles
// and the info card of the selected point.
fun DrawScope.chartFrame(
    text: InkText, c: InkClimbContent, sel: ClimbSelections,
    p: Float, t: Float, index: Int, mv: Mv, signGlyphs: List<Painter>,
) {
    // Nothing is drawn once the page is effectively transparent.
    if (mv.a <= 0.002f) return
    withTransform({
        translate(mv.dx, mv.dy)
        if (mv.k != 1f) scale(mv.k, mv.k, Offset.Zero)
    }) {
        val a = mv.a
        val chart = c.chart ?: return@withTransform
        pageHeader(text, a, c.texts.chartTitle, c.texts.chartSub)

        // f reaches 1 once arrival hits 2.6. Each later stage reads f * 3 minus an offset, which
        // gives each stage its own slice of the entrance.
        val f = cl(arrival(sel, EndPage.CHART, p, index, t) / 2.6f)
        // If the selected key is not in the chart, the first point is used instead. cur is null
        // only when the chart has no points.
        val cur = chart.points.firstOrNull { it.key == sel.point } ?: chart.points.firstOrNull()
        val L = chartLayout(text, c, cur)
        // The wheel starts rotated by -75 degrees and eases to 0. It finishes at f of about 0.77,
        // since f * 1.3 reaches 1 there.
        val geo = ChartGeo(chart.ascLongitude, (1f - easeOut(cl(f * 1.3f))) * -75f, L.cy)
        val curLon = cur?.highlightLongitude  // the tapped planet's sign longitude (→ its house wedge)

        // Without any longitude the whole wheel is skipped, but the tiles and info card still
        // draw.
        if (chart.points.any { it.longitude != null }) {
            // Wheel fade-in, then the house dividers draw on in sequence.
            drawCircle(PaperCard.copy(alpha = cl(2.5f * f) * a), L.rOut, Offset(195f, L.cy))

            // Tapped planet's sign house (its 30° wedge) — fades in with the wheel.
            if (cur != null && curLon != null) {
                // Kotlin's % keeps the sign of the dividend, so the double modulo maps any
                // longitude into [0, 360) before picking the sign. For example, -10 becomes 350,
                // which is sign 11 with base 330.
                val base = geo.deg(floor(((curLon % 360.0) + 360.0) % 360.0 / 30.0).toInt() * 30.0)
                inkPath(
                    HouseWheel.wedge(195f, L.cy, L.rIn, L.rOut, base, base + 30f),
                    0f,
                    a,
                    pointColor(cur),
                    cl(f * 3f - 2f) * 0.5f,
                )
            }
            val outer = HouseWheel.circle(195f, L.cy, L.rOut)
            penPath(outer, easeOut(cl(f * 2f)), 1.4f, a)
            penPath(
                HouseWheel.circle(195f, L.cy, L.rIn),
                easeOut(cl(f * 2f - 0.3f)),
                1f,
                a,
            )
            // Sequential spokes.
            for (i in 0 until 12) {
                val v = easeOut(cl(f * 3f - 0.5f - i * 0.07f))
                if (v <= 0.002f) continue
                val lon = i * 30.0
                // As v goes from 0 to 1, the spoke grows inward from rOut and stops at radius wr *
                // 30.
                val at = geo.at(lon, L.rOut - (L.rOut - L.wr * 30f) * v)
                val outP = geo.at(lon, L.rOut)
                drawLine(
                    InkColors.ink.copy(alpha = v * a), at, outP,
                    strokeWidth = 0.8f,
                )
            }
            // ASC axis (only with a rising point) and dashed MC axis.
            val line = cl(f * 3f - 1.4f) * a
            // The ASC axis appears only when a rising point exists, even though ascLongitude is
            // always set.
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
                val st = cl(f * 3f - 0.9f - s * 0.07f)
                if (st <= 0.002f) continue
                val pt = geo.at(s * 30.0 + 15.0, (L.rIn + L.rOut) / 2f)
                val scaleSign = 0.6f + 0.4f * easeBack(st)
                val ink = if (curSign != null && s == curSign) InkColors.text else Color(0xFF8A8A8A)
                val gl = signGlyphs.getOrNull(s)
                scale(scaleSign, scaleSign, pt) {
                    if (gl == null) {
                        text.draw(
                            this, c.names.signShort(s), pt.x, pt.y - 8f, 12f, ink, st * a,
                            anchor = TextAnchor.Center, bold = true, lineHeight = 16f,
                        )
                    } else {
                        // An unspecified, NaN or zero intrinsic size falls back to 1, so the
                        // division in fit never divides by zero or NaN.
                        val iw = gl.intrinsicSize.width.takeIf { it.isFinite() && it > 0f } ?: 1f
                        val ih = gl.intrinsicSize.height.takeIf { it.isFinite() && it > 0f } ?: 1f
                        // Scales the longer side of the glyph to wr * 15.
                        val fit = L.wr * 15f / maxOf(iw, ih)
                        val density = this.density
                        withTransform({
                            translate(pt.x - iw * fit / 2f, pt.y - ih * fit / 2f)
                            // The painter draws into a canvas density times larger and is then
                            // scaled down by 1/density, so the two cancel and the glyph ends up iw
                            // * fit by ih * fit in layout units.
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
            for ((i, pt) in pts.withIndex()) {
                val sel2 = pt.key == cur?.key
                // Each point starts 0.2 later than the one before it. easeBack can overshoot, so
                // the alpha uses cl(e) while the radius is clamped at 0 below.
                val e = easeBack(cl(f * 3f - 1.7f - i * 0.2f))
                val pr = (if (sel2) 38f else 30f) * maxOf(0f, e)
                // Points that are still a pixel or less across are skipped.
                if (pr <= 1f) continue
                // pts holds only points whose longitude is non-null.
                val lon = pt.longitude!!
                val ptR = POINT_RADIUS[pt.key] ?: 58f
                val pos = geo.at(lon, ptR * L.wr)
                // selected shadow
                if (sel2) {
                    // The shadow sits 5 units below the point and 2 units wider than it.
                    drawCircle(Color(0xFF282418).copy(alpha = a * 0.18f), pr / 2f + 2f, pos + Offset(0f, 5f))
                }
                drawCircle(pointColor(pt).copy(alpha = a * cl(e)), pr / 2f, pos)
                drawCircle(InkColors.ink.copy(alpha = a * cl(e)), pr / 2f, pos, style = Stroke(1.5f))
                val planet = when (pt.key) { "sun" -> "Sun"; "moon" -> "Moon"; else -> null }
                // planetGlyph is only tried for sun and moon. The ink label is drawn whenever it
                // returns false.
                val drawn = planet != null && planetGlyph(planet, pos, pr * 0.5f, InkColors.ink, a * cl(e))
                if (!drawn) {   // fallback: ink label
                    // Labels longer than 3 characters use a smaller font.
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
        val tileAlpha = cl(tilesIn) * a
        val dy = (1f - easeOut(cl(tilesIn))) * 14f
        // One offset slides the tiles and the info card together.
        translate(0f, dy) {
            for ((i, pt) in chart.points.withIndex()) {
                val r = chartTileRect(i, L.tilesTop)
                val selTile = pt.key == cur?.key
                card(
                    r.left, r.top, r.right - r.left, r.bottom - r.top, tileAlpha,
                    selected = selTile, radius = 8f,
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
                val h = infoCardH(text, chart.points)
                card(edgeL, y, edgeW, h, tileAlpha, selected = true, color = PaperCard)
                text.draw(this, cur.infoTitle, edgeL + 16f, y + 16f, 17f, InkColors.text, tileAlpha, bold = true,
                    maxWidth = edgeW - 32f, lineHeight = 22f)
                text.draw(this, cur.infoText, edgeL + 16f, y + 44f, 15f, Color(0xFF2F2F2F), tileAlpha,
                    maxWidth = edgeW - 32f, lineHeight = 20f)
            }
        }
    }
}
