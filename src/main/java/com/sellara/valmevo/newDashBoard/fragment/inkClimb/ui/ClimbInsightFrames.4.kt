package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.InkClimbContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.Mv
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.TextAnchor
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.cl
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkCircle
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.sin

/** Paper of the progressed-moon card. */
private val PaperCard = Color(0xFFF7F5F0)

/** Hit-test the under-layer: a tap on the chart's planet symbol or on its label row
 *  selects that planet. Returns true when a planet was hit. */
private fun tapUnder(c: InkClimbContent, sel: ClimbSelections, text: InkText, x: Float, y: Float, t: Float): Boolean {
    val d = c.under ?: return false
    for ((k, p) in d.planets.withIndex()) {
        val center = underPlanetCenter(p.house, k, t)
        // underPlanetCenter packs the centre into one Long: x float bits in the high 32 bits, y
        // float bits in the low 32.
        val cx = Float.fromBits((center ushr 32).toInt())
        val cy = Float.fromBits((center and 0xFFFFFFFFL).toInt())
        // Planet symbols are tested before label rows, so a tap on both picks the symbol; the
        // first planet within 26 px wins.
        if (hypot(cx - x, cy - y) < 26f) {
            sel.under = k
            return true
        }
    }
    // Rows are laid out for the current selection, so hit rects match what is on screen.
    val rows = underRows(text, d, sel.under).first
    rows.firstOrNull { it.rect.contains(Offset(x, y)) }?.let {
        sel.under = it.index
        return true
    }
    return false
}

fun DrawScope.innerFrame(text: InkText, c: InkClimbContent,
                         p: Float, t: Float, index: Int, mv: Mv) {
    // A frame this close to transparent is skipped entirely.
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
            // Star positions are fixed per index. For k = 1, (127, 153) lies about 83 px from the
            // moon centre and is skipped by the check below.
            val ax = (30f + (k * 97) % 330f)
            val ay = (100f + (k * 53) % 220f)
            // keep clear of the moon
            if (hypot(ax - 195f, ay - 200f) < 90f) continue

            // wob stays within 0.25..1, so a star dims but never vanishes.
            val wob = (0.5f + 0.5f * sin(t * (1.3f + k * 0.17f) + k)) * 0.75f + 0.25f
            val s = 2f + (k % 3)
            val petal = Path().apply {
                moveTo(ax, ay - s * 2f)
                quadraticBezierTo(ax, ay, ax + s * 2f, ay)
                quadraticBezierTo(ax, ay, ax, ay + s * 2f)
                quadraticBezierTo(ax, ay, ax - s * 2f, ay)
                quadraticBezierTo(ax, ay, ax, ay - s * 2f)
                close()
            }
            drawPath(petal, InkColors.ink.copy(alpha = 0.55f * wob * near * a))
        }

        // expanding ring around the moon
        val rr = 70f + (t * 0.5f % 1f) * 12f
        inkCircle(195f, 200f, rr, 0.8f, a * 0.35f)

        val mc = Offset(195f, 200f)
        val mr = 62f
        // lit moon disc
        drawCircle(Color(0xFFF3F0E9).copy(alpha = a), radius = mr, center = mc)
        // shadowed part of the disc for the current phase
        moonShade(195f, 200f, mr, ins.phaseFraction)?.let {
            drawPath(it, Color(0xFF2F2F2F).copy(alpha = a * 0.88f))
        }
        inkCircle(195f, 200f, mr, 1.4f, a)
        text.draw(this, ins.phaseTitle, 195f, 284f,
            26f, InkColors.text, a, TextAnchor.Center, serif = true, maxWidth = edgeW, align = TextAlign.Center, lineH = 28f)
        var phaseEnd = 318f
        if (ins.phaseText.isNotBlank()) {
            text.draw(this, ins.phaseText, 195f, 318f,
                15f, Color(0xFF3A3A3A), a, TextAnchor.Center, maxWidth = edgeW, align = TextAlign.Center, lineH = 21f)
            // The 18 px gap below the phase text sets where the cards start.
            phaseEnd = 318f + text.layout(ins.phaseText, 15f, maxWidth = edgeW, lineH = 21f).size.height + 18f
        }

        val pm = ins.moonLine
        var cy = phaseEnd
        if (pm != null) {
            // 30 px sit above the text (label row) and 8 px below it.
            val ph = 38f + text.layout(pm, 16f, weight = FontWeight.Medium, maxWidth = edgeW - 28f, lineH = 22f).size.height
            // appear reaches 1 at near = 0.65.
            val appear = near * 2f - 0.3f
            val pa = a * cl(appear)
            card(edgeL, cy, edgeW, ph, pa, true, paper = PaperCard)
            drawCircle(Color(0xFFB9A6E0).copy(alpha = pa), 5f, Offset(edgeL + 20f, cy + 17f))   // progressed moon dot
            lab(this, text, c.texts.progressedMoon, edgeL + 32f, cy + 11f, pa)
            text.draw(this, pm, edgeL + 14f, cy + 30f,
                16f, InkColors.text, pa, weight = FontWeight.Medium, maxWidth = edgeW - 28f, lineH = 22f)
            cy += ph + 16f
        }
        // Skipping uses continue rather than break, so a later, shorter aspect can still be drawn.
        for ((j, a2) in ins.aspects.withIndex()) {
            // Each aspect starts 0.2 later, so aspect j reaches 1 at near = 0.65 + 0.1·j.
            val appear = near * 2f - 0.3f - j * 0.20f
            val aa = a * cl(appear)
            val w = edgeW - 86f
            val hT = text.layout(a2.title, 16f, weight = FontWeight.Medium, maxWidth = w, lineH = 21f).size.height
            val hN = if (a2.note.isNotBlank()) text.layout(a2.note, 14f, maxWidth = w, lineH = 19f).size.height + 2f else 0f
            // This matches the draw offsets: the title at +15, the note at +17 + hT, with 2 px
            // below the note.
            val cardH = hT + 16f + hN
            // an aspect that would run past the page bottom is skipped
            if (cy + cardH > 770f) continue

            text.draw(this, a2.day, edgeL + 27f, cy, 22f, InkColors.text, aa, TextAnchor.Center, serif = true, lineH = 22f)
            lab(this, text, a2.monthYear, edgeL + 27f, cy + 26f, aa, TextAnchor.Center)
            // dashed rule beside the aspect text
            drawLine(
                color = Color(0xFFB8B4AB).copy(alpha = aa),
                start = Offset(edgeL + 66f, cy), end = Offset(edgeL + 66f, cy + cardH),
                strokeWidth = 1.5f,
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(3f, 3f))
            )
            effectTag(text, a2.area, a2.effectText, edgeL + 78f, cy, effectInk(a2.effect), aa)
            text.draw(this, a2.title, edgeL + 78f, cy + 15f, 16f, InkColors.text, aa, weight = FontWeight.Medium, maxWidth = w, lineH = 21f)
            if (a2.note.isNotBlank())
                text.draw(this, a2.note, edgeL + 78f, cy + 17f + hT, 14f, Color(0xFF4A4A4A), aa, maxWidth = w, lineH = 19f)
            cy += cardH + 12f
        }
    }
}

/** Dark part of the moon disc for the given phase fraction, or null when nothing is shaded. */
private fun moonShade(cx: Float, cy: Float, r: Float, f: Float): Path? {
    // frac is 0 at f = 0 or 1 and 1 at f = 0.5. f = 0.25 and f = 0.75 both give 0.5.
    val frac = if (f > 0.5f) 2f * (1f - f) else 2f * f
    if (frac >= 0.999f) return null
    // A waxing moon is shaded on the left and a waning one on the right.
    val waxing = f <= 0.5f
    // ter runs from 1 (new) to -1 (full). f = 0.1 gives frac 0.2 and ter 0.6, so the ellipse
    // half-width is 0.6·r.
    val ter = 1f - frac * 2f

    val rect = Rect(cx - r, cy - r, cx + r, cy + r)
    val side = Path().apply {
        if (waxing) addRect(Rect(cx - r, cy - r, cx, cy + r))
        else addRect(Rect(cx, cy - r, cx + r, cy + r))
    }
    val lens = Path().apply {
        op(Path().apply { addOval(rect) }, side, PathOperation.Intersect)
    }
    val term = Path().apply {
        addOval(Rect(cx - abs(ter) * r, cy - r, cx + abs(ter) * r, cy + r))
    }
    val shape = Path().apply {
        // A crescent (ter > 0) adds the ellipse to the dark half, and a gibbous moon cuts it out.
        // At ter = 0 exactly half the disc is shaded.
        op(lens, term, if (ter > 0f) PathOperation.Union else PathOperation.Difference)
    }
    return shape
}
