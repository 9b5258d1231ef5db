/*
 * Draws the four closing frames of the ink story: lucky charms, the best and worst months, the
 * year's keywords, and an open-ended last scene. Each public frame is a DrawScope extension that
 * reads layout and timing from FrameCtx and its words from InkStoryContent. Most elements get a
 * motion value from f.mv over a start and end window. When its alpha is above 0.002 the element is
 * translated by dx and dy, scaled by k and drawn with that alpha, so later windows appear after
 * earlier ones. The charms, months and keywords frames draw a header first and a caption last;
 * endFrame draws no caption.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.text.style.TextAlign
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.InkStoryContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.FrameCtx
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.TextAnchor
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.WalkerPose
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.caption
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.easeBack
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.easeOut
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.disc
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.header
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkCircle
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkLine
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkPath
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.penPath
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.planetFace
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.svg
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.walker
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.wash
import kotlin.math.sin

// ═════════════════════════════════════════════════════════════════════════════
//  FINALE: charms, months, three words, cliff.
// ═════════════════════════════════════════════════════════════════════════════

private val Soft = Color(0xFF4A4A4A)

/** Underline colours, cycled per keyword. */
private val UnderlineColors = listOf(InkColors.seal, InkColors.teal, InkColors.gold)

/** Parses a colour string, falling back to a soft green when it can't be read. */
private fun parseHex(hex: String, fallback: Color = Color(0xFF8FC29A)): Color =
    runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrDefault(fallback)

// ── [charms] What carried a little luck ─────────────────────────────────
fun DrawScope.charmsFrame(f: FrameCtx, c: InkStoryContent) {

    header(f, "Your charms", "What carried a little luck")
    // A colour string that android.graphics.Color.parseColor cannot read throws, and runCatching
    // turns that into the soft green fallback, so bad content never stops the frame from drawing.
    val lk = parseHex(c.luckyColorHex)
    // big colour circle
    val cy = 250f
    // The eased part grows to 60 over its window, and the sine adds a wobble of plus or minus 2
    // that keeps the circle slowly breathing after it has settled.
    val r = easeBack(f.en(0.10f, 0.45f)) * 60f + sin(f.t * 2f) * 2f
    // The radius is clamped to at least 1 because the sine wobble can push the total below zero
    // while the eased part is still small. The wash fades in over 0.10 to 0.20 and is scaled by
    // 0.75 and by the frame's overall fade.
    wash(120f, cy, r.coerceAtLeast(1f), r.coerceAtLeast(1f), lk, f.en(0.10f, 0.20f) * 0.75f * f.fade)
    val circleMv = f.mv(0.25f, 0.45f)
    // Skipping near-invisible elements avoids setting up a transform and drawing text that would
    // not show.
    if (circleMv.a > 0.002f) {
        withTransform({
            translate(circleMv.dx, circleMv.dy)
            // Scaling is applied only when k differs from 1 and pivots on the canvas origin, so a
            // scale below 1 also pulls the element toward the top-left.
            if (circleMv.k != 1f) scale(circleMv.k, circleMv.k, Offset.Zero)
        }) {
            val a = circleMv.a
            inkCircle(120f, cy, 64f, 1.3f, a)
            f.text.draw(this, c.luckyColorName, 120f, cy + 106f, 30f, InkColors.text, a, TextAnchor.Center, true, true)
        }
    }
    // lucky number, big numeral
    val numberMv = f.mv(0.35f, 0.55f, y = 14f)
    // The number and its label share one motion value, so they fade and slide as a single block,
    // starting at 0.35, which is after the colour circle.
    if (numberMv.a > 0.002f) {
        withTransform({
            translate(numberMv.dx, numberMv.dy)
            if (numberMv.k != 1f) scale(numberMv.k, numberMv.k, Offset.Zero)
        }) {
            val a = numberMv.a
            f.text.draw(this, c.luckyNumber, 290f, 215f, 72f, InkColors.text, a, TextAnchor.Center, true, true)
            f.text.draw(this, "lucky number", 290f, 244f, 13f, InkColors.textSoft, a, TextAnchor.Center, true)
        }
    }
    // lucky day
    val dayMv = f.mv(0.45f, 0.65f, y = 14f)
    // The day block follows the same pattern as the number, with its window shifted by 0.10, and
    // sits under the number at x 290.
    if (dayMv.a > 0.002f) {
        withTransform({
            translate(dayMv.dx, dayMv.dy)
            if (dayMv.k != 1f) scale(dayMv.k, dayMv.k, Offset.Zero)
        }) {
            val a = dayMv.a
            f.text.draw(this, c.luckyDay, 290f, 300f, 28f, InkColors.text, a, TextAnchor.Center, true, true)
            f.text.draw(this, "lucky day", 290f, 320f, 13f, InkColors.textSoft, a, TextAnchor.Center, true)
        }
    }
    // strongest planet
    planetFace(
        f.text, c.strongestPlanet, 195f, 460f, 1.6f,
        f.mv(0.55f, 0.85f, y = 30f, scale = 0.5f, back = true), true
    )
    // The crown window of 0.80 to 0.95 starts after the planet face's window of 0.55 to 0.85 has
    // mostly run, and its negative y offset mirrors the others.
    val crownMv = f.mv(0.80f, 0.95f, y = -14f)
    if (crownMv.a > 0.002f) {
        withTransform({
            translate(crownMv.dx, crownMv.dy)
            if (crownMv.k != 1f) scale(crownMv.k, crownMv.k, Offset.Zero)
        }) {
            val a = crownMv.a
            // The crown outline spans x 182 to 208 and y 418 to 432, centred on x 195 just above
            // the planet face drawn at y 460.
            inkPath(
                svg("M182 432 L188 418 L195 428 L202 418 L208 432 Z"), 1.1f,
                a, InkColors.gold, 0.85f
            )
        }
    }
    // The label's window overlaps the crown's, so the two finish together at 0.95.
    val planetLabelMv = f.mv(0.75f, 0.95f, y = 8f)
    if (planetLabelMv.a > 0.002f) {
        withTransform({
            translate(planetLabelMv.dx, planetLabelMv.dy)
            if (planetLabelMv.k != 1f) scale(planetLabelMv.k, planetLabelMv.k, Offset.Zero)
        }) {
            val a = planetLabelMv.a
            f.text.draw(this, "Strongest planet in your chart: ${c.strongestPlanet}",
                195f, 560f, 14f, Soft, a, TextAnchor.Center, true)
        }
    }
    // The caption is drawn last so it sits on top of everything else in the frame.
    caption(f, c.charmCaption)
}

// ── [months] Two months, side by side ───────────────────────────────────
private fun DrawScope.monthScene(
    f: FrameCtx,
    sunny: Boolean,
    left: Float,
    top: Float,
    mvWindow: Pair<Float, Float>,
    name: String,
    note: String
) {
    // Each month scene rises from 40 below and starts at 0.9 scale over the window the caller
    // passes in.
    val mv = f.mv(mvWindow.first, mvWindow.second, y = 40f, scale = 0.9f)
    val cx = left + 85f
    // Scale around the middle of the scene.
    val pivot = Offset(cx, top + 115f)
    // Unlike the other frames, the scale pivots on the middle of the scene, so each panel grows in
    // place and does not drift toward the canvas origin.
    if (mv.a > 0.002f) {
        withTransform({
            translate(mv.dx, mv.dy)
            if (mv.k != 1f) scale(mv.k, mv.k, pivot)
        }) {
            val a = mv.a
            // Shapes inside this block use coordinates local to the panel, while the name and note
            // below are drawn in canvas coordinates from cx and top.
            translate(left, top) {
                if (sunny) {
                    // A smiling sun.
                    wash(85f, 70f, 26f, 26f, InkColors.sun, a * 0.75f)
                    inkCircle(85f, 70f, 23f, 1.3f, a)
                    disc(79f, 66f, 1.8f, InkColors.ink, a)
                    disc(91f, 66f, 1.8f, InkColors.ink, a)
                    inkPath(svg("M78 76 Q85 82 92 76"), 1.4f, a)
                    // The walker in the sunshine.
                    walker(85f, 214f, 1f, a,
                        WalkerPose(armL = Offset(-14f, -62f), armR = Offset(14f, -62f), legL = -6f, legR = 6f))
                } else {
                    // Rain clouds gather, with rain falling.
                    val cloudA = a * 0.6f
                    wash(60f, 66f, 34f, 18f, Color(0xFF6A6A6A), cloudA)
                    wash(95f, 56f, 32f, 22f, Color(0xFF6A6A6A), cloudA)
                    wash(85f, 76f, 56f, 14f, Color(0xFF6A6A6A), a * 0.65f)
                    // Fourteen rain streaks are drawn. The x value (i * 29) % 96 + 40 spreads them
                    // between 40 and 135; for example i = 1 gives 69, and i = 4 gives 116 % 96 +
                    // 40 = 60.
                    for (i in 0 until 14) {
                        val rx = (i * 29) % 96 + 40f
                        // The y value wraps every 120, so each drop falls from 92 to 212 and then
                        // loops to the top. The i * 41 phase keeps the drops from moving in step,
                        // and a streak ending at ry + 11 can reach just past the ground line at
                        // 215.
                        val ry = (f.t * 200f + i * 41f) % 120f + 92f
                        inkLine(rx, ry, rx - 2f, ry + 11f, 1f, a * 0.55f, Soft)
                    }
                    // The walker stands under the cloud.
                    walker(85f, 214f, 1f, a, WalkerPose())
                }
                // The ground line below the feet.
                inkLine(20f, 215f, 150f, 215f, 1.2f, a)
            }
            // The month name
            f.text.draw(this, name, cx, top + 230f, 24f, InkColors.text, a, TextAnchor.Center,
                bold = true, maxWidth = 170f, align = TextAlign.Center, lineHeight = 26f)
            // Both texts wrap within 170 wide, and the note starts 30 below the name; a month name
            // long enough to wrap onto a second line of height 26 would run into the note.
            f.text.draw(this, note, cx, top + 260f, 14f, Soft, a, TextAnchor.Center,
                maxWidth = 170f, align = TextAlign.Center, lineHeight = 19f)
        }
    }
}

fun DrawScope.sunniestStormiestFrame(f: FrameCtx, c: InkStoryContent) {

    header(f, "The sunniest and the stormiest", "Two months that defined your year")
    // The sunny panel has left 18, so cx is 103, and its window is 0.10 to 0.50.
    monthScene(f, true, 18f, 120f, 0.10f to 0.50f, "${c.bestMonth.fullName} ${c.bestMonth.year}", c.bestMonth.note)
    // The stormy panel has left 202, so cx is 287, and its window is 0.25 to 0.65, making it
    // arrive after the sunny one.
    monthScene(f, false, 202f, 120f, 0.25f to 0.65f, "${c.worstMonth.fullName} ${c.worstMonth.year}", c.worstMonth.note)
    caption(f, c.verdictCaption)
}

// ── [three_words] If your year had three words ──────────────────────────
fun DrawScope.threeWordsFrame(f: FrameCtx, c: InkStoryContent) {

    header(f, "If your year had three words", null)
    // Each keyword gets its own row, 98 apart. Indexes 0, 1 and 2 sit at y 170, 268 and 366, and
    // any further keyword keeps stepping down the frame.
    c.keywords.forEachIndexed { i, w ->
        val slot = 170f + i * 98f
        val s0 = i * 0.15f
        // The windows are staggered by 0.15 per word: 0.10 to 0.40, then 0.25 to 0.55, then 0.40
        // to 0.70.
        val mv = f.mv(s0 + 0.10f, s0 + 0.40f, y = 20f)
        if (mv.a > 0.002f) {
            withTransform({
                translate(mv.dx, mv.dy)
                if (mv.k != 1f) scale(mv.k, mv.k, Offset.Zero)
            }) {
                val a = mv.a
                f.text.draw(this, w, 195f, slot, 56f, InkColors.text, a, TextAnchor.Center,
                    bold = true, lineHeight = 58f)
                // The line under each word is drawn with the pen, not just faded in.
                translate(85f, slot + 58f) {
                    // The underline path is drawn with progress over s0 + 0.35 to s0 + 0.65, so it
                    // starts as its word is nearly in place. The colour cycles through three
                    // entries by i % 3, which means a fourth keyword would reuse the first colour.
                    penPath(svg("M6 8 Q60 2 110 7 T214 6"), easeOut(f.en(s0 + 0.35f, s0 + 0.65f)), 3f, a,
                        UnderlineColors[i % 3])
                }
            }
        }
    }
    // The caption comes after the loop, so an empty keyword list still leaves the header and
    // caption on screen.
    caption(f, c.keywordCaption)
}

// ── [end] Cliffhanger, with a question mark ─────────────────────────────
fun DrawScope.endFrame(f: FrameCtx, c: InkStoryContent) {

    header(f, "The path keeps going", "Your next twelve months are already written.")
    // The whole closing scene shares one motion value, so glow, sparks, walker, question marks and
    // ground arrive together over 0.05 to 0.40.
    val mv = f.mv(0.05f, 0.40f, y = 20f)
    if (mv.a > 0.002f) {
        withTransform({
            translate(mv.dx, mv.dy)
            if (mv.k != 1f) scale(mv.k, mv.k, Offset.Zero)
        }) {
            val a = mv.a
            val gy = 96f
            // Inner coordinates are shifted down by gy again, and some of them also add gy
            // themselves; for example the first glow lands at 96 + 90 = 186 on the canvas.
            translate(0f, gy) {
                // Pale glow ahead.
                val glowA = a * 0.8f
                wash(290f, gy - 6f, 120f, 60f, Color(0xFFD9D5CC), glowA)
                wash(330f, gy + 44f, 90f, 40f, Color(0xFFD9D5CC), glowA)
                // Small flickering washes along an arc, fading out to the right.
                for (i in 0 until 8) {
                    val fi = i.toFloat()
                    // Alpha falls off linearly with the index, from 0.6 at i = 0 to 0.075 at i =
                    // 7. It is then multiplied by a flicker that ranges from 0.4 to 1.0, with each
                    // spark offset in phase by its index.
                    val sparkA = (1f - fi / 8f) * 0.6f * (sin(f.t * 1.5f + fi) * 0.3f + 0.7f)
                    // The x value steps by 30 from 120 to 330. The y value follows half a sine
                    // wave, so the ends at i = 0 and i = 7 sit lowest and i = 3 rises about 29
                    // higher, forming an arc.
                    wash(fi * 30f + 120f, gy + 116f - sin(fi / 7f * 3.1415927f) * 30f, 12f, 4.5f,
                        Color(0xFF8F8F8F), sparkA * a)
                }
                // The walker reaching towards the glow.
                walker(70f, 214f, 1f, a, WalkerPose(armR = Offset(16f, -50f)))
                // The question marks hanging in the air.
                f.text.draw(this, "?", 300f, gy - 16f, 22f, InkColors.textSoft, a, TextAnchor.Center, true, true)
                // The second mark is smaller, greyer and set higher and further left, so the two
                // read as one mark fading into the distance.
                f.text.draw(this, "?", 250f, gy - 36f, 16f, Color(0xFF7A7A7A), a, TextAnchor.Center, true, true)
                // The ground line
                inkLine(20f, 216f, 370f, 216f, 1.2f, a)
            }
        }
    }
}
