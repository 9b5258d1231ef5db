package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.text.font.FontWeight

import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.InkClimbContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.Mv
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.TextAnchor
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.cl
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.easeOut
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.penPath
import kotlin.math.max

private val Green = Color(0xFF2F8A57)

private val RedInk = Color(0xFFC8443A)

private val Lab = Color(0xFF6A6A6A)

private val Hairline = Color(0xFFCFCAC0)

private val PaperCard = Color(0xFFF7F5F0)

/**
 * Life-areas page: a grid of score tiles, then a detail card with the selected
 * area's yearly trend chart and three stat boxes.
 */
fun DrawScope.areasFrame(
    text: InkText, c: InkClimbContent, sel: ClimbSelections,
    p: Float, t: Float, index: Int, mv: Mv
) {
    val pivot = Offset.Zero
    // Nothing is drawn while the page is practically invisible, which also skips the transform and
    // text layout work.
    if (mv.a <= 0.002f) return
    withTransform({
        translate(mv.dx, mv.dy)
        // Scaling pivots on the origin after the translate, so the page grows from its top-left
        // corner.
        if (mv.k != 1f) scale(mv.k, mv.k, pivot)
    }) {
        val a = mv.a
        // Without areas content only the transform is applied and the page stays empty.
        val areas = c.areas ?: return@withTransform
        pageHeader(text, a, c.texts.areasTitle, c.texts.areasSub)
        val near = pageNear(p, index)
        val (tile, autoCycle) = selectedArea(c, sel, t)

        areas.tiles.forEachIndexed { i, tile1 ->
            val rect = tileRect(i)
            // Tiles are staggered by index. Tile i starts fading in at near = 0.075·i and is fully
            // shown at near = (1 + 0.15·i)/2, so tile 2 runs from 0.15 to 0.65.
            val f = cl(2f * near - 0.15f * i)
            val f2 = a * f
            if (f2 <= 0.002f) return@forEachIndexed
            // Tiles rise into place as they fade in.
            translate(0f, (1f - easeOut(f)) * 16f) {
                val selected = tile1.key == tile.key
                card(rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top, f2, selected)
                val soft = AREA_SOFT[tile1.key] ?: Color(0xFFEEEEEE)
                val accent = AREA_COLOR[tile1.key] ?: InkColors.ink
                drawCircle(soft.copy(alpha = f2), 17f, Offset(rect.left + 29f, rect.top + 29f))
                AREA_ICON[tile1.key]?.let {
                    icon24(it, rect.left + 29f, rect.top + 29f, 18f, InkColors.ink, f2)
                }
                // The ring and its number count up together. With score 80 and grow 0.5, the arc
                // sweeps 144° and the label reads 40.
                val grow = easeOut(cl(1.4f * near - i * 0.1f))
                val ring = Offset(rect.right - 39f, rect.top + 39f)
                drawCircle(Color(0xFFE2DED4).copy(alpha = f2), 24f, ring, style = Stroke(4f))
                drawArc(
                    accent.copy(alpha = f2), -90f, tile1.score * 360f / 100f * grow, false,
                    topLeft = Offset(ring.x - 24f, ring.y - 24f), size = Size(48f, 48f),
                    style = Stroke(4f, cap = StrokeCap.Round)
                )
                text.draw(
                    this, (tile1.score * grow).toInt().toString(), ring.x, ring.y - 12f, 20f,
                    InkColors.text, f2, TextAnchor.Center, bold = true, lh = 22f
                )
                text.draw(
                    this, tile1.name, rect.left + 12f, rect.bottom - 54f, 22f, InkColors.text, f2,
                    bold = true, max = tileW() - 24f, lh = 24f
                )
                // Only the sign of trendDir matters. Positive is green, negative is red, and zero
                // is grey.
                val trendColor = if (tile1.trendDir > 0) Green else if (tile1.trendDir < 0) RedInk else Lab
                text.draw(
                    this, tile1.trendText, rect.left + 12f, rect.bottom - 26f, 12f, trendColor, f2,
                    weight = FontWeight.Medium, max = tileW() - 24f, lh = 14f
                )
            }
        }

        // The row count rounds up, so an odd tile count still reserves a full 142 px row. With 5
        // tiles, top = 3·142 + 100 = 526.
        val top = (areas.tiles.size + 1) / 2 * 142f + 96f + 4f
        // The detail card fades in while near goes from 0.25 to 0.75.
        val ca = a * cl(near * 2f - 0.5f)
        if (ca > 0.002f) {
            card(edgeL, top, edgeW, 300f, ca, highlight = true, color = PaperCard)
            val accent = AREA_COLOR[tile.key] ?: InkColors.ink
            val soft = AREA_SOFT[tile.key] ?: Color(0xFFEEEEEE)
            val iconY = top + 27f
            drawCircle(soft.copy(alpha = ca), 15f, Offset(edgeL + 29f, iconY))
            AREA_ICON[tile.key]?.let {
                icon24(it, edgeL + 29f, iconY, 16f, InkColors.ink, ca)
            }
            text.draw(
                this, tile.across, edgeL + 54f, top + 15f, 22f, InkColors.text, ca,
                bold = true, max = edgeW - 66f, lh = 24f
            )
            // Without a user pick the chart redraws every 3.5 s; otherwise it draws once from the pick.
            val drawn = if (autoCycle) cl(t % 3.5f / 0.9f) else cl((t - sel.areaAt) / 0.9f)
            // Scaling by near makes the chart retract while the page moves away.
            val f5 = drawn * near
            val x0 = edgeL + 14f
            val y0 = top + 50f
            val n = tile.trend.size
            // Trend chart: points spread over the chart width, values 0..100 map onto 150 px.
            fun x(k: Int) = x0 + (edgeW - 28f) * k / (n - 1).coerceAtLeast(1)
            // A value of 100 lands on y0 and 0 lands on the baseline, so 60 maps to y0 + 60.
            fun y(v: Int) = y0 + 150f - v / 100f * 150f
            val lineColor = Color(0xFFD8D4CB).copy(alpha = ca)
            val base = 150f + y0
            drawLine(lineColor, Offset(x0, base), Offset(edgeW + x0 - 28f, base), 1f)

            val line = Path()
            tile.trend.forEachIndexed { k, v ->
                if (k == 0) line.moveTo(x(k), y(v)) else line.lineTo(x(k), y(v))
            }
            val fill = Path()
            fill.addPath(line)
            // The fill closes from the last point down to the baseline and back under the first
            // point.
            fill.lineTo(x(n - 1), base)
            fill.lineTo(x(0), base)
            fill.close()
            // The fill only starts once f5 passes 1/3 and reaches 16% opacity at f5 = 1.
            drawPath(fill, accent.copy(alpha = cl(1.5f * f5 - 0.5f) * 0.16f * ca))
            penPath(line, easeOut(f5), 2.4f, ca, accent)

            tile.trend.forEachIndexed { k, v ->
                val da = cl(1.6f * f5 - k * 0.05f) * ca
                val mark = k == tile.bestIndex || k == tile.worstIndex
                val dotColor = if (k == tile.bestIndex) Green else if (k == tile.worstIndex) RedInk else accent
                // A larger paper-coloured disc goes first, so each dot gets a gap around it where
                // it crosses the line.
                drawCircle(PaperCard.copy(alpha = da), if (mark) 7f else 4.5f, Offset(x(k), y(v)))
                drawCircle(dotColor.copy(alpha = da), if (mark) 5.5f else 3f, Offset(x(k), y(v)))
            }

            // An empty trend would make the trend[...] lookups below fail.
            if (n > 0) {
                // Tag centres stay 48 px inside the card edges so the pills don't overhang it.
                val bestX = cl(x(tile.bestIndex), edgeL + 48f, edgeR - 48f)
                val worstX = cl(x(tile.worstIndex), edgeL + 48f, edgeR - 48f)
                val bestW = text.layout(tile.bestTag, 11f, weight = FontWeight.Medium, lh = 13f).size.width + 16f
                val worstW = text.layout(tile.lowestTag, 11f, weight = FontWeight.Medium, lh = 13f).size.width + 16f
                // The best tag sits 30 px above its dot but never above the chart top.
                val bestTop = max(y0, y(tile.trend[tile.bestIndex]) - 30f)
                val pillT = f5 * 2f
                pill(text, tile.bestTag, bestX - bestW / 2f, bestTop, Green, Color.White, cl(pillT - 1f) * ca)
                val worstY = y(tile.trend[tile.worstIndex])
                // The low-point tag sits below the dot when it fits above the baseline.
                val worstTop = if (34f + worstY <= 148f + y0) worstY + 12f else worstY - 30f
                pill(
                    text, tile.lowestTag, worstX - worstW / 2f, worstTop, RedInk, Color.White,
                    ca * cl(pillT - 1.1f)
                )
            }

            // Month labels are limited to the number of trend points.
            areas.monthInitials.take(n).forEachIndexed { k, initial ->
                lab(text, initial, x(k), y0 + 160f, ca, TextAnchor.Center)
            }

            val stats = listOf(
                Triple(c.texts.yearScoreLabel, tile.score.toString(), InkColors.text),
                Triple(c.texts.bestLabel, tile.bestStat, Green),
                Triple(c.texts.lowestLabel, tile.lowestStat, RedInk)
            )
            // Three boxes with two 8 px gaps fill the chart width. With edgeW 360, each box is
            // about 105 px.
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
                text.draw(this, value, lx, by + 23f, 18f, color, ca, bold = true, max = boxW - 12f, lh = 20f)
            }
        }
    }
}
