package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.text.font.FontWeight
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.InkClimbContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.Mv
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.TextAnchor
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.cl
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.easeOut
import kotlin.math.max

private val PaperCard = Color(0xFFF7F5F0)
private val Lab = Color(0xFF6A6A6A)

// ── chapters ────────────────────────────────────────────────────────
fun DrawScope.chaptersFrame(text: InkText, c: InkClimbContent, p: Float, index: Int, mv: Mv) {
    // Below this alpha the frame is treated as invisible, so no text layout or drawing work is
    // done.
    if (mv.a <= 0.002f) return
    withTransform({
        translate(mv.dx, mv.dy)
        // Scaling pivots on the origin of the already translated space, and it is skipped when k
        // is 1.
        if (mv.k != 1f) scale(mv.k, mv.k, Offset.Zero)
    }) {
        val a = mv.a
        val st = c.chapters ?: return@withTransform
        pageHeader(text, a, st.title, st.sub)
        val ip = pageNear(p, index)

        // segment bar strip
        val barX = EdgeL; val barW = EdgeW
        val barY = 126f; val barH = 30f
        var y = barY
        if (st.segments.isNotEmpty()) {
            // marks above the bar
            st.marks.forEach { m ->
                val mx = barX + m.at * barW
                val ma = a * cl(ip * 2f - 0.8f)
                val w = text.layout(m.label, 10f, weight = FontWeight.Medium, lineHeight = 12f).size.width + 14f
                val lx = cl(mx - w / 2f, barX, barX + barW - w)
                drawRoundRect(InkColors.ink.copy(alpha = ma), topLeft = Offset(lx, 92f), size = Size(w, 20f), cornerRadius = CornerRadius(10f, 10f))
                text.draw(this, m.label, lx + 7f, 96f, 10f, Color.White, ma, weight = FontWeight.Medium, lineHeight = 12f)
                // The connector runs from the bottom of the label pill (92 + 20) down to the top
                // of the bar.
                drawLine(InkColors.ink.copy(alpha = ma), Offset(mx, 92f + 20f), Offset(mx, barY), 1.2f)
            }
            // track background
            drawRoundRect(Color(0xFFE8E4DB).copy(alpha = a), topLeft = Offset(barX, barY), size = Size(barW, barH), cornerRadius = CornerRadius(8f, 8f))
            // clip + segments grow from left
            val clip = Path().apply { addRoundRect(RoundRect(barX, barY, barX + barW, barY + barH, CornerRadius(8f, 8f))) }
            clipPath(clip) {
                st.segments.forEachIndexed { si, s ->
                    val growP = easeOut(cl(1.6f * ip - si * 0.3f))
                    val x = barX + s.start * barW
                    val wFull = (s.end - s.start) * barW
                    val wF = wFull * growP
                    // Slivers narrower than half a pixel are not drawn, so neither the fill nor
                    // the edge line appears at the start of growth.
                    if (wF > 0.5f) {
                        val fill = planetColor(s.planetKey)
                        drawRect(fill.copy(alpha = a), topLeft = Offset(x, barY), size = Size(wF, barH))
                        drawLine(InkColors.ink.copy(alpha = a), Offset(x + wF, barY), Offset(x + wF, barY + barH), 1.5f)
                        val segFrac = s.end - s.start
                        val nameSz = if (segFrac < 0.12f) 12f else 16f
                        val nm = text.layout(s.lord, nameSz, bold = true).size.width
                        // The name is centred on the grown width, so it follows the growing edge,
                        // and it is drawn only once it fits with 4 px to spare on each side.
                        if (nm + 8f <= wF) text.draw(this, s.lord, x + wF / 2f, barY + barH / 2f - nameSz * 0.62f, nameSz, InkColors.text, a * growP, TextAnchor.Center, bold = true, lineHeight = nameSz + 1f)
                    }
                }
            }
            // outline, then tick labels under the bar
            drawRoundRect(InkColors.ink.copy(alpha = a), topLeft = Offset(barX + 0.75f, barY + 0.75f), size = Size(barW - 1.5f, barH - 1.5f), cornerRadius = CornerRadius(8f, 8f), style = Stroke(width = 1.5f))
            val tickCount = st.ticks.size
            st.ticks.forEachIndexed { ti, tick ->
                lab(text, tick, barX + 7f + ti * ((barW - 14f) / max(1, tickCount - 1)), 160f, a, TextAnchor.Center)
            }
            // Cards start at 196 only when the bar was drawn; with no segments they start at the
            // bar's top, 126.
            y = 196f
        }

        // chart cards
        st.cards.forEachIndexed { idx, cd ->
            val cp = a * cl(ip * 2f - 0.3f - idx * 0.2f)
            val innerW = EdgeW - 40f
            val titleH = text.layout(cd.title, 21f, bold = true, maxWidth = innerW, lineHeight = 24f).size.height
            val subH = if (cd.sub.isNotBlank()) text.layout(cd.sub, 14f, maxWidth = innerW, lineHeight = 19f).size.height + 4f else 0f
            // The 62 is 18 top padding plus the 18 and 26 advances of the two small lines. subH
            // already includes the 4 px gap after the title, and 18 is the bottom padding.
            val h = 62f + titleH + subH + 18f
            card(EdgeL, y, EdgeW, h, cp, true, color = PaperCard)
            var cy = y + 18f
            text.draw(this, cd.ageLine, EdgeL + 20f, cy, 12f, InkColors.text, cp, weight = FontWeight.SemiBold, maxWidth = innerW, letterSpace = 0.4f, lineHeight = 16f); cy += 18f
            text.draw(this, cd.fromLine, EdgeL + 20f, cy, 12f, Lab, cp, maxWidth = innerW, lineHeight = 16f); cy += 26f
            text.draw(this, cd.title, EdgeL + 20f, cy, 21f, InkColors.text, cp, bold = true, maxWidth = innerW, lineHeight = 24f); cy += titleH + 4f
            if (cd.sub.isNotBlank()) text.draw(this, cd.sub, EdgeL + 20f, cy, 14f, Color(0xFF3A3A3A), cp, maxWidth = innerW, lineHeight = 19f)
            y += h + 12f
        }

        // birthday cycle
        if (st.birthdays.isNotEmpty()) {
            y += 6f
            lab(text, c.texts.birthdayCharts, EdgeL, y, a); y += 22f
            st.birthdays.forEachIndexed { idx, b ->
                val bp = a * cl(ip * 2f - 0.6f - idx * 0.2f)
                val topH = text.layout(b.title, 16f, weight = FontWeight.Medium, maxWidth = EdgeW - 86f, lineHeight = 21f).size.height
                val subH = text.layout(b.sub, 13f, maxWidth = EdgeW - 86f, lineHeight = 18f).size.height
                val chipH = if (b.chips.isNotEmpty()) 26f else 0f
                val rowH = topH + subH + chipH + 6f
                // rows that would run past the page bottom are skipped
                if (y + rowH > 770f) return@forEachIndexed
                // big day
                text.draw(this, b.day, EdgeL + 27f, y, 22f, InkColors.text, bp, TextAnchor.Center, bold = true, lineHeight = 22f)
                lab(text, b.monthYear, EdgeL + 27f, y + 26f, bp, TextAnchor.Center)
                drawLine(Color(0xFFB8B4AB).copy(alpha = bp), Offset(EdgeL + 66f, y), Offset(EdgeL + 66f, y + rowH), 1.5f, pathEffect = PathEffect.dashPathEffect(floatArrayOf(3f, 3f), 0f))
                // title etc
                var ty = y
                text.draw(this, b.title, EdgeL + 78f, ty, 16f, InkColors.text, bp, weight = FontWeight.Medium, maxWidth = EdgeW - 86f, lineHeight = 21f); ty += topH
                // ty is moved past the chip band, so the chips below are placed at ty - chipH, in
                // the 26 px under the subtitle.
                text.draw(this, b.sub, EdgeL + 78f, ty + 2f, 13f, Color(0xFF4A4A4A), bp, maxWidth = EdgeW - 86f, lineHeight = 18f); ty += subH + chipH + 6f
                // chips
                var cx = EdgeL + 78f
                b.chips.forEach { ch ->
                    val pill = text.layout(ch, 10f, weight = FontWeight.Medium, lineHeight = 12f).size.width + 14f
                    // Only the overflowing chip is skipped, so a later, narrower chip may still
                    // fit on the row.
                    if (cx + pill > EdgeR) return@forEach
                    drawRoundRect(Color(0xFFE3E0D8).copy(alpha = bp), topLeft = Offset(cx, ty - chipH), size = Size(pill, 18f), cornerRadius = CornerRadius(9f, 9f))
                    text.draw(this, ch, cx + 7f, ty - chipH + 3f, 10f, InkColors.text, bp, weight = FontWeight.Medium, lineHeight = 12f)
                    cx += pill + 6f
                }
                y += rowH + 14f
            }
        }
    }
}
