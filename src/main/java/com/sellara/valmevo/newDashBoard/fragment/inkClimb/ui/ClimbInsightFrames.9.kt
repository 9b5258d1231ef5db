package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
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
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.easeOut
import kotlin.math.floor
import kotlin.math.roundToInt

private val PaperCard = Color(0xFFF7F5F0)
private val Hairline = Color(0xFFCFCAC0)
private val BarFill = Color(0xFFCBC5B9)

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
        val chart = c.chart ?: return
        val bars = chart.bars ?: return
        // Returning on an empty list also keeps coerceIn below from getting an upper bound of -1,
        // which would throw.
        if (bars.isEmpty()) return

        pageHeader(text, op, c.texts.strengthPageTitle, c.texts.strengthPageSub)

        val arr = arrival(sel, EndPage.STRENGTH, p, index, t)
        val n = bars.size
        val rowH = strengthRowH(c, n)
        // A selection left over from a longer list is pulled back into range, so bars[sb] below
        // stays valid.
        val sb = sel.bar.coerceIn(0, n - 1)

        // legend of the dignity colours present in the bars
        strengthLegend(text, c, bars.map { it.dignity }.toSet(), top = 92f, op)

        bars.forEachIndexed { i, h ->
            val rect = strengthRowRect(c, i, n)
            val sl = i == sb
            // Each row's reveal starts 0.12 later than the row above it, so rows appear top to
            // bottom; with arr 0.4, row 0 gets 1.0 and row 3 gets 0.64.
            val ro = cl(2.5f * arr - i * 0.12f)
            // The 1.5 factor makes a row fade in faster than its bar and percentage grow.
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

            // Icons with zero or non-finite width fall back to the coloured circle; an unspecified
            // intrinsic size has NaN width.
            val img = planetIcons[h.planetKey]?.takeIf { it.intrinsicSize.width.let { w -> w.isFinite() && w > 0f } }
            // The circle shrinks with short rows and keeps 8 px above and below it; rowH 36 gives
            // 20.
            val cirSize = minOf(26f, rowH - 16f)
            if (img == null) {
                // planet colour circle with initials when no usable icon is available
                drawCircle(planetColor(h.planetKey).copy(alpha = o), radius = cirSize / 2f, center = Offset(rect.left + cirSize / 2f, cy))
                text.draw(this, h.initials, rect.left + cirSize / 2f, cy - 7f, size = 12f,
                    color = InkColors.text, alphaF = o, anchor = TextAnchor.Center, italic = true, lineHeight = 14f)
            } else {
                // planet icon, fitted preserving aspect by its larger axis
                val iconW = img.intrinsicSize.width.takeIf { it.isFinite() && it > 0f } ?: 1f
                val iconH = img.intrinsicSize.height.takeIf { it.isFinite() && it > 0f } ?: 1f
                // The icon is fitted by its larger side: 48×24 into 26 gives a scale of about
                // 0.54, so 26×13.
                val dScale = cirSize / maxOf(iconW, iconH)
                val iw = iconW * dScale
                val ih = iconH * dScale
                val inv = 1f / density
                withTransform({
                    translate(rect.left + (cirSize - iw) / 2f, cy - ih / 2f)
                    // Scaling by 1/density and drawing at density times the size keeps the result
                    // at iw × ih.
                    scale(inv, inv, Offset.Zero)
                }) {
                    with(img) { draw(Size(iw * density, ih * density), alpha = o) }
                }
            }

            val nameX = rect.left + cirSize + 12f
            val nmw = rect.right - nameX
            text.draw(this, h.name, nameX, cy - 17f, size = 14f,
                color = InkColors.text, alphaF = o, maxWidth = nmw - 60f, lineHeight = 17f,
                weight = if (sl) FontWeight.Bold else FontWeight.Medium)
            // The percentage counts up with the bar; the bar width below treats strength as 0 to
            // 100.
            text.draw(this, (h.strength * easeOut(cl(ro))).roundToInt().toString() + "%", rect.right, cy - 17f, size = 14f,
                color = InkColors.text, alphaF = o, anchor = TextAnchor.End, weight = FontWeight.Medium, lineHeight = 17f)
            drawRoundRect(Color(0xFFE6E2DA).copy(alpha = o),
                topLeft = Offset(nameX, cy + 4f), size = Size(nmw, 8f),
                cornerRadius = CornerRadius(4f))
            val fc = DIGNITY_COLOR[h.dignity] ?: BarFill
            drawRoundRect(fc.copy(alpha = o),
                topLeft = Offset(nameX, cy + 4f),
                size = Size(nmw * h.strength / 100f * easeOut(cl(ro)), 8f),
                cornerRadius = CornerRadius(4f))
        }

        // selected bar detail card
        val h = bars[sb]
        val cardTop = strengthTop(c) + n * rowH + 18f
        val twAll = edgeW - 24f
        val dgLines = if (h.dignityLine.isBlank()) 0
        else text.layout(h.dignityLine, 14f, maxWidth = twAll, lineHeight = 19f).size.height
        // The dignity text starts at +30, so 42 leaves 12 px under it.
        val cardH = dgLines + 32f + 10f
        drawRoundRect(PaperCard.copy(alpha = op), topLeft = Offset(edgeL, cardTop),
            size = Size(edgeW, cardH), cornerRadius = CornerRadius(8f))
        // A half-pixel inset keeps the 1 px stroke inside the card's fill.
        drawRoundRect(Hairline.copy(alpha = op), topLeft = Offset(edgeL + 0.5f, cardTop + .5f),
            size = Size(edgeW - 1f, cardH - 1f), cornerRadius = CornerRadius(8f),
            style = Stroke(width = 1f))
        text.draw(this, h.selLine, edgeL + 12f, cardTop + 8f, size = 16f,
            color = InkColors.text, alphaF = op, maxWidth = twAll, lineHeight = 20f, italic = true)
        if (h.dignityLine.isNotBlank()) {
            text.draw(this, h.dignityLine, edgeL + 12f, cardTop + 30f, size = 14f, color = Color(0xFF2F2F2F), alphaF = op, maxWidth = twAll, lineHeight = 19f)
        }
    }
}

// tap a bar row to select it
private fun tapStrength(c: InkClimbContent, sel: ClimbSelections, x: Float, y: Float): Boolean {
    val chart = c.chart ?: return false
    val bars = chart.bars ?: return false
    val n = bars.size
    val top = strengthTop(c)
    // floor, not truncation, so a tap just above the first row gives -1 and is rejected instead of
    // hitting row 0.
    val i = floor((y - top) / strengthRowH(c, n)).toInt()
    if (y < top || i !in 0 until n) return false
    sel.bar = i
    return true
}
