/*
 * Draws the closing pages of a scroll-driven climb story onto a Compose DrawScope: a
 * year-at-a-glance summary, the sunniest versus the hardest month, eclipses, lucky charms and a
 * "path continues" ending. The caller gets an Mv from endPageMv for each page and passes it to
 * that page's frame function. The function returns early when the alpha is tiny, then translates
 * and optionally scales, and paints header, sketches and text at fixed coordinates on a frame 390
 * units wide. Every header goes through pageHeader, which measures title and sub with the same
 * layouts that headerExtra and pageShift use. That way the extra header height worked out ahead of
 * time matches what is actually painted.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.EndPage
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.InkClimbContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.Tone
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.Mv
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.TextAnchor
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.WalkerFace
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.WalkerPose
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.blinkAt
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.cl
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.disc
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkCircle
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkLine
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkPath
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.planetFace
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.svg
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.walker
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.wash

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/** Lowest point the header block may reach before it pushes the page down. */
private const val HEADER_BOTTOM = 76f

/**
 * Soft is used for notes, rain and the charms basis line; Lab for field labels and the eclipse
 * rows' right column; Green for good-month counts, the best month's score and the fallback charm
 * swatch.
 */
private val Soft = Color(0xFF4A4A4A)
private val Lab = Color(0xFF6A6A6A)
private val Green = Color(0xFF2F8A57)

/**
 * p is the scroll cursor in page units and index is this page's slot. The returned Mv carries f
 * first and (1 - f) * 20 third, so a half-visible page (f = 0.5) gets 10 in that slot.
 */
fun endPageMv(p: Float, index: Int, last: Boolean): Mv {
    // Fades in and rises 20 px as the cursor reaches this page.
    val f = if (last) {
        // The end is final: once the cursor passes for good, nothing
        // dissolves away — settle in and stay.
        cl((p - (index - 0.5f)) / 0.5f)
    } else {
        // Symmetric tent: at p = index the argument is 1, at p = index ± 0.25 it is 0.5, and from
        // ±0.5 away it is 0 or below, so a middle page fades in and back out as the cursor passes.
        // In the last branch the argument only grows with p: 0 at index - 0.5, 1 at index, above 1
        // afterwards.
        cl(1f - abs(p - index) / 0.5f)
    }
    return Mv(f, 0f, (1f - f) * 20f, 1f)
}

/**
 * Small field label — medium weight, 0.88 letter spacing.
 */
private fun DrawScope.lab(
    text: InkText,
    s: String,
    x: Float,
    y: Float,
    alpha: Float,
    align: TextAnchor = TextAnchor.Start,
    color: Color = Lab,
) {
    // align defaults to Start so labels line up with left-anchored numbers drawn under them; the
    // charms page passes Center instead.
    text.draw(this, s, x, y, 11f, color, alpha, anchor = align, weight = FontWeight.Medium, letterSpacing = 0.88f, lineHeight = 14f)
}

/** Where the title block's text starts. */
private const val HEADER_TOP = 38f

/** Title's block height at 15px/20px line — shared by measure & paint. */
private fun titleHeight(text: InkText, title: String): Float =
    text.layout(title, 15f, weight = FontWeight.Medium, maxWidth = edgeW, lineHeight = 20f).size.height.toFloat()

/**
 * How far a (possibly wrapping) title + sub run past [HEADER_BOTTOM];
 * never negative.
 */
fun headerExtra(text: InkText, title: String, sub: String?): Float {
    // A null sub adds no height. Both texts wrap to edgeW, so a long title or sub grows the block
    // downward.
    val subH = sub?.let { text.layout(it, 13f, maxWidth = edgeW, lineHeight = 18f).size.height.toFloat() } ?: 0f
    // Example: a title laid out 40 tall with an 18-tall sub gives 40 + 38 + 18 - 76 = 20 extra; a
    // block ending above HEADER_BOTTOM gives 0 rather than a negative value.
    return maxOf(0f, titleHeight(text, title) + HEADER_TOP + subH - HEADER_BOTTOM)
}

/** A content page's header: title, and the sub one block under it. */
fun DrawScope.pageHeader(text: InkText, alpha: Float, title: String, sub: String?) {
    // The whole header is lifted by the shared ClimbFrame.headerShift, and the page body is not
    // lifted.
    withTransform({ translate(0f, -ClimbFrame.headerShift) }) {
        text.draw(this, title, edgeL, HEADER_TOP, 15f, InkColors.text, alpha, weight = FontWeight.Medium, maxWidth = edgeW, lineHeight = 20f)
        // The sub starts right under the measured title, using the same titleHeight call that
        // headerExtra uses, so a wrapping title pushes the sub down by exactly the height that was
        // measured.
        sub?.let { text.draw(this, it, edgeL, HEADER_TOP + titleHeight(text, title), 13f, InkColors.textSoft, alpha, maxWidth = edgeW, lineHeight = 18f) }
    }
}

/** Title + sub for one content page — also feeds its pageShift(). */
fun pageTitles(c: InkClimbContent, page: EndPage): Pair<String, String?> = when (page) {
    // Each pair must match what the page's frame function passes to pageHeader, or the measured
    // shift drifts from the painted header. GLANCE's sub is the content's range rather than a text
    // entry. The `when` covers every EndPage value, so adding a page forces a case here.
    EndPage.GLANCE -> c.texts.glanceTitle to c.range
    EndPage.SUNNY -> c.texts.sunniestTitle to c.texts.sunniestSub
    EndPage.AREAS -> c.texts.areasTitle to c.texts.areasSub
    EndPage.UNDER -> c.texts.underTitle to c.texts.underSub
    EndPage.INNER -> c.texts.innerTitle to c.texts.innerSub
    // A missing chapters or eclipses section measures as an empty title with a null sub.
    EndPage.CHAPTERS -> (c.chapters?.title ?: "") to c.chapters?.sub
    EndPage.ECLIPSES -> (c.eclipses?.title ?: "") to c.texts.eclipsesSub
    EndPage.CHART -> c.texts.chartTitle to c.texts.chartSub
    EndPage.STRENGTH -> c.texts.strengthPageTitle to c.texts.strengthPageSub
    EndPage.CHARMS -> c.texts.charmsTitle to c.texts.charmsSub
    EndPage.NEXT -> c.texts.continuesTitle to c.texts.continuesSub
}

/** This page's title+sub need for the dynamic header band. */
fun pageShift(text: InkText, c: InkClimbContent, page: EndPage): Float {
    // pageShift only looks up the pair and hands it to headerExtra, so each page's header band is
    // measured by one shared rule.
    val (title, sub) = pageTitles(c, page)
    return headerExtra(text, title, sub)
}

/** Caption block at the frame's bottom — plain text, no capsule. */
private fun DrawScope.footerCaption(text: InkText, s: String, alpha: Float) {
    // Centred and wrapped to just inside the frame's width.
    text.draw(this, s, 195f, 676f, 20f, InkColors.text, alpha, anchor = TextAnchor.Center, maxWidth = edgeW - 4f, align = TextAlign.Center, lineHeight = 28f)
}

/**
 * The `when` covers every Tone, so each ladder chip gets a fill; these are pale backgrounds under
 * the ink outline and the dark score text.
 */
private fun toneFill(t: Tone): Color = when (t) {
    Tone.GOOD -> Color(0xFFBCD9C0)
    Tone.TOUGH -> Color(0xFFEBBDB6)
    Tone.STEADY -> Color(0xFFD6D2C9)
}

/** Page A — the year at a glance: the tone ladder left, month counts right. */
fun DrawScope.glanceFrame(text: InkText, c: InkClimbContent, mv: Mv) {
    // Near-invisible pages skip the transform and all layout work. The same 0.002 cut opens every
    // frame function in this file.
    if (mv.a <= 0.002f) return
    // The translate is applied first and the scale pivots at Offset.Zero, so a scaled page grows
    // from its shifted top-left corner.
    withTransform({
        translate(mv.dx, mv.dy)
        if (mv.k != 1f) scale(mv.k, mv.k, Offset.Zero)
    }) {
        val a = mv.a
        // When the glance data is absent, nothing is drawn, not even the header.
        val g = c.glance ?: return
        pageHeader(text, a, c.texts.glanceTitle, c.range)
        // The ladder column is as wide as its widest row, the summary
        // column as wide as its widest label or number; both are centred
        // together on the frame.
        val ladderW = g.ladder.maxOfOrNull { r ->
            text.layout(r.label, 18f, bold = true).size.width + 78f + 10f +
                text.layout(r.tag, 13f, bold = true).size.width
        } ?: 180f
        // A null year score drops its row from the width check. The sizes 58 and 30 match the
        // sizes the values are drawn at below. Three rows always remain, so maxOf never sees an
        // empty list.
        val summaryW = listOfNotNull(
            g.yearScore?.let { Triple(c.texts.yearScoreLabel, it.toString(), 58f) },
            Triple(c.texts.goodMonthsLabel, g.good.toString(), 30f),
            Triple(c.texts.steadyMonthsLabel, g.steady.toString(), 30f),
            Triple(c.texts.toughMonthsLabel, g.tough.toString(), 30f),
        ).maxOf { (label, value, size) ->
            maxOf(
                text.layout(label, 11f, weight = FontWeight.Medium, letterSpacing = 0.88f).size.width,
                text.layout(value, size, bold = true).size.width,
            ).toFloat()
        }
        // Both columns plus a 48 gap are centred on x 195, half the 390 frame width. Example:
        // ladderW 200 and summaryW 80 give colLeft = 195 - 164 = 31 and colRight = 31 + 248 = 279.
        val colLeft = 195f - (ladderW + 48f + summaryW) / 2f
        val colRight = colLeft + ladderW + 48f
        // Left: the ladder, first row at the bottom.
        g.ladder.forEachIndexed { i, row ->
            val y = (g.ladder.size - 1 - i) * 44f + 104f + 19f
            // Rows stack 44 apart, with the first row lowest. With three rows, row 0 sits at y 211
            // and row 2 at y 123. The chip is 68 wide, and the label starts 78 in, the same 78
            // counted in ladderW.
            val chipLeft = colLeft
            // Tone chip: filled oval with an ink outline.
            val chip = Offset(chipLeft, y - 12f)
            drawOval(color = toneFill(row.tone).copy(alpha = a), topLeft = chip, size = Size(68f, 24f))
            // The outline is inset by 0.75, half its 1.5 stroke, so the stroke stays inside the
            // 68×24 fill.
            drawOval(color = InkColors.ink.copy(alpha = a), topLeft = chip + Offset(.75f, .75f), size = Size(66.5f, 22.5f), style = Stroke(width = 1.5f))
            // The score is centred at 34, the chip's horizontal middle.
            text.draw(this, "${row.score}%", chipLeft + 34f, y - 7f, 12f, InkColors.text, a, anchor = TextAnchor.Center, weight = FontWeight.Medium, lineHeight = 14f)
            text.draw(this, row.label, chipLeft + 78f, y - 10f, 18f, InkColors.text, a, bold = true, lineHeight = 20f)
            // The label is measured again, as ladderW did, to put the tag 10 after it. The widths
            // therefore match the column width used for centring.
            val lw = text.layout(row.label, 18f, bold = true).size.width
            text.draw(this, row.tag, chipLeft + 78f + lw + 10f, y - 8f, 13f, Color(0xFF7A7A7A), a, bold = true, lineHeight = 16f)
        }
        // Right: summary numbers
        val cx = colRight
        // Without a year score its slot stays blank; the month counts keep their fixed y
        // positions.
        if (g.yearScore != null) {
            lab(text, c.texts.yearScoreLabel, cx, 118f, a)
            text.draw(this, g.yearScore.toString(), cx, 132f, 58f, InkColors.text, a, bold = true, lineHeight = 60f)
        }
        lab(text, c.texts.goodMonthsLabel, cx, 210f, a)
        // The three counts share one size; their colours code the tone: green for good, grey for
        // steady, the seal colour for tough.
        text.draw(this, "${g.good}", cx, 224f, 30f, Green, a, bold = true, lineHeight = 36f)
        lab(text, c.texts.steadyMonthsLabel, cx, 278f, a)
        text.draw(this, "${g.steady}", cx, 292f, 30f, Color(0xFF6B6B6B), a, bold = true, lineHeight = 36f)
        lab(text, c.texts.toughMonthsLabel, cx, 346f, a)
        text.draw(this, "${g.tough}", cx, 360f, 30f, InkColors.seal, a, bold = true, lineHeight = 36f)
        // The verdict is drawn with the shared caption near the frame's bottom.
        footerCaption(text, g.verdict, a)
    }
}

/** Page B — sunniest vs hardest month, side by side. */
fun DrawScope.sunniestFrame(text: InkText, c: InkClimbContent, t: Float, mv: Mv) {
    if (mv.a <= 0.002f) return
    withTransform({
        translate(mv.dx, mv.dy)
        if (mv.k != 1f) scale(mv.k, mv.k, Offset.Zero)
    }) {
        val a = mv.a
        val s = c.sunny ?: return
        pageHeader(text, a, c.texts.sunniestTitle, c.texts.sunniestSub)
        withTransform({ translate(18f, 120f) }) {
            // Sun with slowly turning rays over a cheering walker.
            withTransform({ rotate(10f * t % 360f, Offset(85f, 70f)) }) {
                // Ten rays 36° apart run from radius 32 to 42 around the sun centre (85, 70). The
                // enclosing rotate turns them 10° per unit of t, wrapped at 360.
                for (i in 0 until 10) {
                    val an = i * PI.toFloat() / 5f
                    inkLine(cos(an) * 32f + 85f, sin(an) * 32f + 70f, cos(an) * 42f + 85f, sin(an) * 42f + 70f, 1.3f, a)
                }
            }
            // The sun is a tinted wash, an outline at radius 23, two eye dots and a curved smile
            // path.
            wash(85f, 70f, 26f, 26f, InkColors.sun, a * 0.75f)
            inkCircle(85f, 70f, 23f, 1.3f, a)
            disc(79f, 66f, 1.8f, InkColors.ink, a)
            disc(91f, 66f, 1.8f, InkColors.ink, a)
            inkPath(svg("M78 76 Q85 82 92 76"), 1.4f, a)
            // Both arms are raised above the head for the cheering pose.
            walker(
                85f, 214f, 1f, a, WalkerPose(
                    armL = Offset(-14f, -62f), armR = Offset(14f, -62f),
                    legL = -6f, legR = 6f,
                    face = WalkerFace(lookX = 1f, blink = blinkAt(t), mood = -0.6f),
                ),
            )
            // The ground line spans local x 20–150 under the walker.
            inkLine(20f, 215f, 150f, 215f, 1.2f, a)
        }
        // left 18 matches the sketch's translate, so the summary centre 18 + 85 = 103 sits under
        // the sun's local x 85.
        monthSummary(text, 18f, s.best.fullName + " " + s.best.year,
            s.best.score, Green, s.best.note, a)
        val s2c = Color(0xFF6A6A6A)
        withTransform({ translate(202f, 120f) }) {
            // Rain cloud over a seated walker.
            wash(60f, 66f, 34f, 18f, s2c, a * 0.6f)
            wash(95f, 56f, 32f, 22f, s2c, a * 0.6f)
            wash(85f, 76f, 56f, 14f, s2c, a * 0.65f)
            // Fourteen drops: rx = 40 + (i·29) mod 96 spreads them over x 40–135 (i = 1 gives 69,
            // i = 4 gives 60). ry falls 200 per unit of t and wraps every 120, so the drops loop
            // between y 92 and 212 with staggered phases.
            for (i in 0 until 14) {
                val rx = 40f + (i * 29) % 96
                val ry = 92f + (200f * t + i * 41f) % 120f
                inkLine(rx, ry, rx - 2f, ry + 11f, 1f, a * 0.55f, Soft)
            }
            // Only the face is set, so the rest of the pose stays at its defaults for this seated
            // figure; a blink offset of 1.6 keeps it out of step with the sunny walker.
            walker(
                85f, 214f, 1f, a, WalkerPose(
                                        face = WalkerFace(lookX = -0.9f, blink = blinkAt(t, 1.6f), mood = -0.8f),
                ),
            )
            inkLine(20f, 215f, 150f, 215f, 1.2f, a)
        }
        // left 202 matches this sketch's translate, centring the summary at 287.
        monthSummary(text, 202f, s.worst.fullName + " " + s.worst.year,
            s.worst.score, InkColors.seal, s.worst.note, a)
        footerCaption(text, s.swing, a)
    }
}

/**
 * The name, score and note are centred on left + 85 at fixed rows 350, 394 and 436; the name and
 * note wrap at 170.
 */
private fun DrawScope.monthSummary(
    text: InkText, left: Float, name: String, score: Int, color: Color, note: String, alpha: Float,
) {
    val cx = left + 85f
    text.draw(this, name, cx, 350f, 24f, InkColors.text, alpha, anchor = TextAnchor.Center, bold = true, maxWidth = 170f, align = TextAlign.Center, lineHeight = 26f)
    text.draw(this, "$score", cx, 394f, 30f, color, alpha, anchor = TextAnchor.Center, weight = FontWeight.Medium, lineHeight = 34f)
    text.draw(this, note, cx, 436f, 14f, Soft, alpha, anchor = TextAnchor.Center, maxWidth = 170f, align = TextAlign.Center, lineHeight = 19f)
}

/** Eclipses page — the moons in a row, then the detail rows. */
fun DrawScope.eclipsesEndFrame(text: InkText, c: InkClimbContent, t: Float, mv: Mv) {
    if (mv.a <= 0.002f) return
    withTransform({
        translate(mv.dx, mv.dy)
        if (mv.k != 1f) scale(mv.k, mv.k, Offset.Zero)
    }) {
        val a = mv.a
        val data = c.eclipses ?: return
        pageHeader(text, a, data.title, c.texts.eclipsesSub)
        // Horizon band the moon reflections sit on.
        val bandAlpha = a * 0.35f
        // The band covers y 440–510 across the full 390 width. Its 0.35 alpha is reused for the
        // reflections so they sit in it.
        drawRect(Color(0xFF9FB3BF).copy(alpha = bandAlpha), Offset(0f, 440f), Size(390f, 70f))
        inkPath(svg("M20 440 Q120 436 200 441 T370 439"), 1.1f, a)
        val n = data.moons.size
        // Faint ring pulsing behind each moon.
        val pulse = 0.5f * t % 1f * 8f + 28f
        // The moons spread evenly from x 60 to 330: three moons sit at 60, 195 and 330. A single
        // moon has n - 1 = 0, clamped to 1, so it lands at x 60 without dividing by zero.
        data.moons.forEachIndexed { i, m ->
            val mx = 60f + i * (270f / maxOf(1, n - 1))
            // Ring radius = ((0.5·t) mod 1)·8 + 28, so it grows from 28 to 36 and snaps back every
            // 2 units of t.
            inkCircle(mx, 260f, pulse, 0.8f, a * 0.4f)
            // Solar moons are dark discs; lunar ones take the skin colour before the right-half
            // shade goes on.
            disc(mx, 260f, 24f, if (!m.solar) InkColors.skin else Color(0xFF2F2F2F), a)
            inkCircle(mx, 260f, 24f, 1.3f, a)
            if (!m.solar) {
                // Shade the right half of a lunar eclipse.
                val half = Path().apply {
                    moveTo(mx, 236f)
                    arcTo(Rect(mx - 24f, 236f, 24f + mx, 284f), -90f, 180f, false)
                    close()
                }
                inkPath(half, 0f, a, Color(0xFF3A3A3A), 0.85f)
            }
            // The flattened reflection at y 470 falls inside the horizon band.
            wash(mx, 470f, 18f, 5f, if (!m.solar) Color(0xFF9A9A9A) else Color(0xFF2F2F2F), bandAlpha)
            text.draw(this, m.date, mx, 316f, 19f, InkColors.text, a, anchor = TextAnchor.Center, bold = true, lineHeight = 20f)
            text.draw(this, m.kind, mx, 350f, 12f, InkColors.textSoft, a, anchor = TextAnchor.Center, lineHeight = 16f)
            text.draw(this, m.house, mx, 368f, 12f, InkColors.textSoft, a, anchor = TextAnchor.Center, lineHeight = 16f)
        }
        // Detail rows start below the moon labels and the band, and onY carries each row's running
        // height.
        var onY = 530f
        data.rows.forEach { row ->
            // One line when BOTH sides fit; the right side drops below
            // otherwise.
            val side = 18f
            // The 12 is the minimum gap between the two texts. Example: widths 150 and 140 fit
            // only if edgeW is at least 302.
            val single = text.layout(row.left, 13f, lineHeight = 18f).size.width +
                text.layout(row.right, 13f, lineHeight = 18f).size.width + 12f <= edgeW
            val rowH: Float
            text.draw(this, row.left, edgeL, onY, 13f, Color(0xFF3A3A3A), a, maxWidth = edgeW, lineHeight = 18f)
            if (single) {
                text.draw(this, row.right, edgeR, onY, 13f, Lab, a, anchor = TextAnchor.End, lineHeight = 18f)
                // One line is 18 tall; the split layout is 37, because its second line starts 19
                // down and is 18 tall.
                rowH = side
            } else {
                text.draw(this, row.right, edgeR, onY + 19f, 13f, Lab, a, anchor = TextAnchor.End, maxWidth = edgeW, align = TextAlign.End, lineHeight = 18f)
                rowH = 37f
            }
            // dashed separator
            drawLine(
                Color(0xFFB8B4AB).copy(alpha = a), Offset(edgeL, onY + rowH + 4f), Offset(edgeR, onY + rowH + 4f),
                1f, pathEffect = PathEffect.dashPathEffect(floatArrayOf(3f, 3f)),
            )
            // The dashed separator sits 4 under the row, and the next row starts 11 under it. A
            // single-line row at 530 puts its separator at 552 and the next row at 559.
            onY += rowH + 11f
        }
    }
}

/** Lucky Charms — colour swatch + number + day + best planet badge + strength rows. */
fun DrawScope.charmsFrame(text: InkText, c: InkClimbContent, t: Float, mv: Mv) {
    if (mv.a <= 0.002f) return
    withTransform({
        translate(mv.dx, mv.dy)
        if (mv.k != 1f) scale(mv.k, mv.k, Offset.Zero)
    }) {
        val a = mv.a
        val ch = c.charms ?: return
        pageHeader(text, a, c.texts.charmsTitle, c.texts.charmsSub)
        // Unparseable or missing colours fall back to green.
        val swatch = ch.colorHex?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() } ?: Green
        if (ch.colorName != null) {
            // Gently breathing colour swatch on the left.
            val swatchSize = sin(2f * t) * 3f + 60f
            wash(110f, 220f, swatchSize, swatchSize, swatch, a * 0.75f)
            inkCircle(110f, 220f, 64f, 1.3f, a)
            text.draw(this, ch.colorName, 110f, 304f, 28f, InkColors.text, a, anchor = TextAnchor.Center, bold = true, lineHeight = 34f)
            lab(text, c.texts.luckyColorLabel, 110f, 344f, a, TextAnchor.Center)
        }
        // Each charm is drawn only when present, and positions are fixed, so a missing number or
        // day leaves its spot empty rather than shifting the others.
        if (ch.number != null) {
            text.draw(this, ch.number, 290f, 156f, 80f, InkColors.text, a, anchor = TextAnchor.Center, bold = true, lineHeight = 80f)
            lab(text, c.texts.luckyNumberLabel, 290f, 242f, a, TextAnchor.Center)
        }
        if (ch.day != null) {
            text.draw(this, ch.day, 290f, 304f, 28f, InkColors.text, a, anchor = TextAnchor.Center, bold = true, lineHeight = 34f)
            lab(text, c.texts.luckyDayLabel, 290f, 344f, a, TextAnchor.Center)
        }
        if (ch.basis != null) {
            text.draw(this, ch.basis, 195f, 382f, 13f, Soft, a, anchor = TextAnchor.Center, maxWidth = edgeW, align = TextAlign.Center, lineHeight = 18f)
        }
        // dashed separator
        drawLine(
            Color(0xFFB9B4AA).copy(alpha = a), Offset(edgeL, 412f), Offset(edgeR, 412f),
            1f, pathEffect = PathEffect.dashPathEffect(floatArrayOf(3f, 3f)),
        )
        // best planet medallion, crowned, with its name and label
        if (ch.topPlanet != null && ch.topPlanetKey != null) {
            // The medallion needs both the display name and the key; the key picks the face, and
            // the name is drawn under it.
            planetFace(text, ch.topPlanetKey, 195f, 474f, 1.6f, Mv(a, 0f, 0f, 1f), true, false)
            // The crown is a closed five-point zigzag filled with gold, sitting above the
            // medallion's centre at 195, 474.
            inkPath(svg("M182 456 L188 442 L195 452 L202 442 L208 456 Z"), 1.1f, a, InkColors.gold, 0.85f)
            text.draw(this, ch.topPlanet, 195f, 516f, 24f, InkColors.text, a, anchor = TextAnchor.Center, bold = true, lineHeight = 28f)
            lab(text, c.texts.strongestLabel, 195f, 550f, a, TextAnchor.Center)
        }
        // strength rows: rank · planet · ink bar · value
        ch.strengths.forEachIndexed { i, s ->
            val y = i * 38f + 600f
            // Rows are 38 apart from y 600, and the planet name wraps at 76 so it stays left of
            // the bar.
            text.draw(this, "${s.rank}", edgeL, y, 20f, InkColors.text, a, bold = true, lineHeight = 24f)
            text.draw(this, s.planet, edgeL + 32f, y + 3f, 14f, InkColors.text, a, weight = FontWeight.Medium, maxWidth = 76f, lineHeight = 18f)
            val barLeft = edgeL + 112f
            // The bar runs from edgeL + 112 to 34 short of edgeR, which leaves room for the
            // right-anchored value text.
            val barW = edgeR - 24f - 10f - barLeft
            drawRoundRect(Color(0xFFE2DED4).copy(alpha = a), Offset(barLeft, y + 9f), Size(barW, 6f), CornerRadius(3f, 3f))
            // The fill width scales with strength out of 100: a strength of 75 fills three
            // quarters of barW over the pale track.
            drawRoundRect(InkColors.ink.copy(alpha = a), Offset(barLeft, y + 9f), Size(barW * s.strength / 100f, 6f), CornerRadius(3f, 3f))
            text.draw(this, "${s.strength}", edgeR, y + 4f, 13f, InkColors.text, a, anchor = TextAnchor.End, lineHeight = 16f)
        }
    }
}

/** NEXT page — knowledge finished, the map continues. */
fun DrawScope.pathContinuesFrame(text: InkText, c: InkClimbContent, t: Float, mv: Mv) {
    if (mv.a <= 0.002f) return
    withTransform({
        translate(mv.dx, mv.dy)
        if (mv.k != 1f) scale(mv.k, mv.k, Offset.Zero)
    }) {
        val a = mv.a
        pageHeader(text, a, c.texts.continuesTitle, c.texts.continuesSub)
        // The trail continues — ink patches shrinking up toward a
        // question mark, the walker setting off at their foot.
        withTransform({
            // The sketch is laid out in a 345-unit space and drawn at 300/345 (about 0.87) scale.
            val s = 300f / 345f
            translate(25.434784f, 49.217392f)
            scale(s, s, Offset.Zero)
        }) {
            // The pale wash is the backdrop the question mark sits in.
            wash(250f, 90f, 140f, 70f, Color(0xFFD9D5CC), a * 0.8f)
            for (i in 0 until 7) {
                val f = i.toFloat()
                // The patches zigzag upward: odd i shift right 30, even i shift left 10. i = 0
                // sits at (140, 250), i = 1 at (206, 220) and i = 6 at (296, 70).
                val cx = 26f * f + 150f + (if (i % 2 == 1) 30f else -10f)
                val cy = 250f - f * 30f
                // Each step up shrinks the patch (from 30×10 down to 15×5.2 at i = 6) and lowers
                // its alpha by 1/7, so the trail thins out toward the top.
                wash(cx, cy, 30f - 2.5f * f, 10f - f * 0.8f, Color(0xFF8F8F8F), (1f - f / 7f) * 0.55f * a)
            }
            // The walker stands at the trail's foot with its right arm raised.
            walker(110f, 262f, 1.3f, a, WalkerPose(armR = Offset(16f, -58f)))
            text.draw(this, "?", 260f, 80f, 24f, InkColors.textSoft, a, anchor = TextAnchor.Center, italic = true, bold = true)
        }
    }
}
