/*
 * Draws six animated story frames onto a Compose DrawScope, one per period topic: good and tough
 * stretches, eclipses, retrogrades, Saturn's phases and the four life areas. Each frame function
 * takes the shared FrameCtx for timing, fade and text drawing, and the InkStoryContent for its
 * data. Each one draws a header, builds its scene in a fixed coordinate space 390 units wide, and
 * ends with a caption. Animated groups take an Mv value from the FrameCtx, skip drawing when its
 * alpha is at or below 0.002, and otherwise use its dx/dy as a translation and its k as a scale
 * inside withTransform. The only state kept between frames is loopCache, which holds the Mercury
 * loop paths; the other file-level values are fixed geometry and colour tables.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.text.font.FontWeight

import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.InkStoryContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.StretchUi
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.FrameCtx
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.Mv
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.TextAnchor
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.caption
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.cl
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.disc
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.easeBack
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.easeOut
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.header
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkCircle
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkLine
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkPath
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.penPath
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.planetFace
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.svg
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.wash

import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

private val HillGreen = Color(0xFF9CC4A2)
private val StormGrey = Color(0xFF5D5D5D)
private val RainGrey = Color(0xFF4A4A4A)
private val MountainGrey = Color(0xFFA9A69F)

// Mountain skyline (SVG viewBox 0..390) as (x, y) points.
private val MOUNTAIN_POINTS = listOf(
    0f to 400f, 60f to 330f, 110f to 370f, 170f to 270f, 230f to 350f, 290f to 300f, 390f to 400f
)

/** Interpolate the mountain line height at a frame x (viewBox coords). */
private fun mountainY(x: Float): Float {
    // Linear interpolation along the ridge: it finds the first segment whose right end x1 is at or
    // past x. For x = 200 that is the 170→230 segment: 270 + (350 − 270) · (30 / 60) = 310.
    for (i in 1 until MOUNTAIN_POINTS.size) {
        val (x0, y0) = MOUNTAIN_POINTS[i - 1]
        val (x1, y1) = MOUNTAIN_POINTS[i]
        // The x values in MOUNTAIN_POINTS strictly increase, so x1 − x0 is never zero. An x below
        // 0 falls into the first segment and is extrapolated along it.
        if (x <= x1) return y0 + (y1 - y0) * ((x - x0) / (x1 - x0))
    }
    // Only reached when x is past the last point at 390, and it returns the baseline height there.
    return 400f
}

// Cached Mercury loop path per count, so it isn't rebuilt every frame.
private val loopCache = HashMap<Int, Path>()

/**
 * SAT_PHASES, SAT_X and SAT_H are parallel arrays indexed by phase: peak centre x and peak height
 * above the ground line at y = 470.
 */
private val SAT_PHASES = listOf("building", "peak", "easing")
private val SAT_X = floatArrayOf(75f, 195f, 315f)
private val SAT_H = floatArrayOf(110f, 170f, 130f)

/** A jar outline with a rounded base; each jar is this path shifted right. */
private val JAR_PATH = svg("M33 290 L77 290 L77 298 Q85 304 85 320 L85 408 Q85 420 73 420 L37 420 Q25 420 25 408 L25 320 Q25 304 33 298 Z")
/**
 * JAR_COLORS and JAR_X each have four entries, and areasFrame indexes them by area position, so
 * content may hold at most four areas.
 */
private val JAR_COLORS = listOf(InkColors.teal, InkColors.gold, Color(0xFFE39AAE), Color(0xFF8FC29A))
/**
 * Each value is the jar's centre: the jar body spans 25..85, giving a centre of 55, and each jar
 * is shifted 85 further right.
 */
private val JAR_X = floatArrayOf(55f, 140f, 225f, 310f) // label centers per jar

// ---- Good stretches / tough times -------------------------------------

/** Numbered list of stretches below the scene, each row sliding in with a colored badge. */
private fun DrawScope.stretchRows(f: FrameCtx, rows: List<StretchUi>, sealColor: Color) {
    rows.forEachIndexed { i, s ->
        val y = 47f * i + 440f
        val delay = i * 0.1f
        val mv = f.mv(delay + 0.45f, delay + 0.65f, -20f)
        // Skip groups that are fully transparent.
        if (!(mv.a <= 0.002f)) {
            // The whole row moves and scales together. The scale pivot is the origin, so when k ≠
            // 1 the row also shifts toward the top-left.
            withTransform({
                translate(mv.dx, mv.dy)
                if (mv.k != 1f) scale(mv.k, mv.k, Offset.Zero)
            }) {
                val a = mv.a
                val badgeY = y + 3f
                drawRoundRect(sealColor.copy(alpha = a), Offset(22f, badgeY), Size(16f, 16f), CornerRadius(3f, 3f))
                // The badge is 16×16 at x 22, so the number's centre anchor at x 30 and badgeY + 8
                // puts it in the middle of the square.
                f.text.draw(this, "${i + 1}", 30f, badgeY + 8f, 10f, Color.White, a, TextAnchor.Center, false, weight = FontWeight.Medium, lineHeight = 16f)
                f.text.draw(this, s.title, 48f, y, 19f, InkColors.text, a, bold = true, lineHeight = 21f)
                f.text.draw(this, s.meta, 48f, y + 21f, 12f, InkColors.textSoft, a, lineHeight = 16f)
            }
        }
    }
}

fun DrawScope.goodStretchesFrame(f: FrameCtx, c: InkStoryContent) {
    header(f, "When it flowed", c.goodSub)

    // A little smiling sun above the hill.
    val sunMv = f.mv(0f, 0.4f, y = -20f, scale = 0.6f, back = true)
    if (!(sunMv.a <= 0.002f)) {
        withTransform({
            translate(sunMv.dx, sunMv.dy)
            // The scale pivots on the sun's centre (312, 150), so it grows in place instead of
            // drifting toward the origin.
            if (sunMv.k != 1f) scale(sunMv.k, sunMv.k, Offset(312f, 150f))
        }) {
            val a = sunMv.a
            wash(312f, 150f, 28f, 28f, InkColors.sun, a * 0.7f)
            inkCircle(312f, 150f, 24f, 1.3f, a)
            disc(306f, 146f, 1.8f, InkColors.ink, a)
            disc(318f, 146f, 1.8f, InkColors.ink, a)
            inkPath(svg("M305 156 Q312 162 319 156"), 1.4f, a)
        }
    }

    val gEn = f.fadeIn(0.10f, 0.40f)
    // The hill's quadratic curve is the one hillY evaluates, so flags placed with hillY land
    // exactly on the drawn outline.
    inkPath(svg("M0 390 Q195 230 390 390 L390 420 L0 420 Z"), 0f, gEn, HillGreen, 0.5f)
    penPath(svg("M0 390 Q195 230 390 390"), f.pen(0.05f, 0.40f), 1.3f, f.fade)

    c.goods.forEachIndexed { i, g ->
        val cx = g.midFraction * 342f + 24f
        val y = hillY(cx)
        val start = i * 0.12f
        val t = f.en(0.35f + start, start + 0.55f)
        val a = f.fade * cl(2f * t)
        val drop = (1f - easeBack(t)) * 30f // the flag drops in with an overshoot
        // The pole runs 44 units up from the ground point. Both ends carry drop, so the whole flag
        // starts 30 units lower and settles as t reaches 1.
        val top = y - 44f + drop
        inkLine(cx, y + drop, cx, top, 1.3f, a)
        // A pennant pointing right: 24 across and 6 down to the tip, then back to the pole 8
        // lower, so it is 14 units tall.
        val flag = Path()
        flag.moveTo(cx, top)
        flag.relativeLineTo(24f, 6f)
        flag.relativeLineTo(-24f, 8f)
        flag.close()
        inkPath(flag, 1.0f, a, InkColors.green, 0.7f)
        // Drawn 11 units below the pole top at cx + 5, so the index sits inside the pennant.
        f.text.draw(this, "${i + 1}", cx + 5f, y - 33f + drop, 14f, Color.White, a, bold = true)
    }
    stretchRows(f, c.goods, InkColors.green)
    caption(f, c.goodCaption)
}

fun DrawScope.toughStretchesFrame(f: FrameCtx, c: InkStoryContent) {
    header(f, "When it pushed back", c.toughSub)

    // Storm cloud with falling rain.
    val cloudMv = f.mv(0.0f, 0.40f, y = -20f)
    if (!(cloudMv.a <= 0.002f)) {
        withTransform({
            translate(cloudMv.dx, cloudMv.dy)
            if (cloudMv.k != 1f) scale(cloudMv.k, cloudMv.k, Offset.Zero)
        }) {
            val a = cloudMv.a
            val cloudA = a * 0.6f
            wash(160f, 150f, 60f, 24f, StormGrey, cloudA)
            wash(220f, 140f, 56f, 28f, StormGrey, cloudA)
            wash(195f, 166f, 100f, 18f, StormGrey, cloudA)
            // Sixteen drops. x = 110 + (41k mod 170) spreads them over 110..279; for example k = 5
            // gives 205 mod 170 = 35, so x = 145.
            for (k in 0 until 16) {
                val x = 110f + (k * 41) % 170
                // The modulo keeps each drop inside the 180..290 band. As f.t grows the drop falls
                // 210 units per unit of t and wraps back to the top, and the 47k offset staggers
                // the drops.
                val y = 180f + (f.t * 210f + k * 47f) % 110f
                inkLine(x, y, x - 2f, y + 11f, 1f, a * 0.5f, RainGrey)
            }
        }
    }

    // The open ridge is used for the pen outline and the closed copy for the grey fill. Both use
    // the MOUNTAIN_POINTS coordinates, so mountainY follows the drawn edge.
    val ridge = svg("M0 400 L60 330 L110 370 L170 270 L230 350 L290 300 L390 400")
    inkPath(svg("M0 400 L60 330 L110 370 L170 270 L230 350 L290 300 L390 400 Z"), 0f, f.fadeIn(0.10f, 0.40f), MountainGrey, 0.55f)
    penPath(ridge, f.pen(0.05f, 0.40f), 1.3f, f.fade)

    c.toughs.forEachIndexed { i, t ->
        val x = 24f + t.midFraction * 342f
        // With midFraction 0.5, x = 195. That lies on the 170→230 segment, giving 270 + 80 · 25/60
        // ≈ 303.3, and the marker sits 4 units above, at about 299.3.
        val y = mountainY(x) - 4f
        val start = i * 0.12f
        val a = cl(f.en(0.35f + start, start + 0.55f) * 2f) * f.fade
        wash(x, y, 11f, 7f, InkColors.seal, a * 0.65f)
        // Centred on the 11×7 seal-coloured wash, with the baseline nudged 4.5 down so the digit
        // sits within the blot.
        f.text.draw(this, "${i + 1}", x, 4.5f + y, 13f, Color.White, a, TextAnchor.Center, true, true)
    }
    stretchRows(f, c.toughs, InkColors.seal)
    caption(f, c.toughCaption)
}

// hillY: the gentle arc's height at an x within the hill.
private fun hillY(x: Float): Float {
    // The hill curve has its control point at x 195, the midpoint, so x is linear in the curve
    // parameter and q = x / 390 is that parameter. The curve height is then 390 − 2q(1 − q)·160;
    // at x = 195 this gives 390 − 80 = 310.
    val q = x / 390f
    return 390f - (1f - q) * 2f * q * 160f
}

// ---- Eclipses ----------------------------------------------------------

fun DrawScope.eclipsesFrame(f: FrameCtx, c: InkStoryContent) {
    header(f, c.eclipseTitle, "The sky pressed reset")
    val line = f.fadeIn(0.05f, 0.35f)
    // A pale band 70 tall under the horizon, with an opacity that follows the line's fade-in at
    // 35%.
    drawRect(Color(0xFF9FB3BF).copy(alpha = line * 0.35f), Offset(0f, 440f), Size(390f, 70f))
    inkPath(svg("M20 440 Q120 436 200 441 T370 439"), 1.1f, line)

    val count = c.eclipses.size
    // The ring radius cycles from 28 up to just under 36 and repeats every 2 units of f.t, pulsing
    // around the 24-radius disc.
    val ringR = f.t * 0.5f % 1f * 8f + 28f
    c.eclipses.forEachIndexed { i, ecl ->
        val cx = 270f / maxOf(1, count - 1) * i + 60f
        val delay = i * 0.12f
        val mv = f.mv(0.20f + delay, 0.45f + delay, y = -30f, scale = 0.5f, back = true)
        if (!(mv.a <= 0.002f)) {
            withTransform({
                translate(mv.dx, mv.dy)
                // The pivot is the disc centre, so each eclipse pops in around its own position.
                if (mv.k != 1f) scale(mv.k, mv.k, Offset(cx, 260f))
            }) {
                val a = mv.a
                inkCircle(cx, 260f, ringR, 0.8f, a * 0.4f)
                disc(cx, 260f, 24f, if (ecl.solar) Color(0xFF2F2F2F) else InkColors.skin, a)
                inkCircle(cx, 260f, 24f, 1.3f, a)
                if (!ecl.solar) {
                    // Lunar: shade the right half of the disc.
                    val shadow = Path()
                    shadow.moveTo(cx, 236f)
                    // Starts at the disc's top point and sweeps 180° clockwise from −90° through
                    // the right side to the bottom. Closing the path back to the top leaves
                    // exactly the right half shaded.
                    shadow.arcTo(Rect(cx - 24f, 236f, 24f + cx, 284f), -90f, 180f, false)
                    shadow.close()
                    inkPath(shadow, 0f, a, Color(0xFF3A3A3A), 0.85f)
                }
                // A flattened wash at y 470 in the water band acts as the eclipse's reflection:
                // dark for solar, lighter grey for lunar.
                wash(cx, 470f, 18f, 5f, if (ecl.solar) Color(0xFF2F2F2F) else Color(0xFF9A9A9A), a * 0.35f)
                f.text.draw(this, ecl.date, cx, 320f, 17f, InkColors.text, a, TextAnchor.Center, true, true)
                f.text.draw(this, ecl.kind, cx, 338f, 12f, InkColors.textSoft, a, TextAnchor.Center, true)
                f.text.draw(this, ecl.house, cx, 354f, 12f, InkColors.textSoft, a, TextAnchor.Center, true)
            }
        }
    }
    caption(f, c.eclipseCaption)
}

// ---- Retrogrades (Mercury's loops) -------------------------------------

// Point q (0..1) along a path that advances left to right while looping the given number of times.
private fun loopPoint(q: Float, loops: Int): Offset {
    // Each loop adds one full turn of angle across the q range, so the circular wobble is laid
    // over a steady rightward drift.
    val angle = (loops * 6.2831855f * q).toDouble() // 2π per loop
    // q = 0 gives (40, 270) and q = 1 gives (340, 270) for any whole loop count. The x drift rate
    // is 300 while the wobble's peak rate is 26·2π·loops ≈ 163·loops, so x actually runs backward
    // only when loops ≥ 2.
    return Offset(q * 300f + 40f - sin(angle).toFloat() * 26f, 300f - cos(angle).toFloat() * 30f)
}

// Mercury's looping path for a loop count — cached per count.
private fun loopPath(loops: Int): Path = loopCache.getOrPut(loops) {
    // Samples 161 points from q = 0 to 1 as a polyline. The cache keeps one path per distinct loop
    // count and never removes entries.
    val p = Path()
    for (i in 0..160) {
        val point = loopPoint(i / 160f, loops)
        if (i == 0) p.moveTo(point.x, point.y) else p.lineTo(point.x, point.y)
    }
    p
}

fun DrawScope.retrogradesFrame(f: FrameCtx, c: InkStoryContent) {
    header(f, c.retroTitle, "Weeks to review, not launch")
    val trail = f.fadeIn(0.05f, 0.40f)
    if (trail > 0.002f) {
        // Drawn dashed, 2.4 on and 3.4 off, and skipped while the trail is nearly invisible.
        drawPath(
            loopPath(c.mercuryLoops),
            InkColors.ink.copy(alpha = trail),
            style = Stroke(width = 1.3f, cap = StrokeCap.Round, pathEffect = PathEffect.dashPathEffect(floatArrayOf(2.4f, 3.4f)))
        )
    }

    // Uses the same loopPoint and loop count as the trail, so the eased Mercury face rides along
    // the dashed path, drawn 26 units above the point.
    val mPos = loopPoint(easeOut(f.en(0.10f, 0.90f)), c.mercuryLoops)
    planetFace(f.text, "Mercury", mPos.x, mPos.y - 26f, 1.2f, Mv(f.en(0.05f, 0.20f) * f.fade, 0f, 0f, 1f), false)

    c.retroRows.forEachIndexed { i, r ->
        val y = 35f * i + 430f
        val start = i * 0.07f
        val mv = f.mv(0.40f + start, 0.60f + start, 20f)
        if (!(mv.a <= 0.002f)) {
            withTransform({
                translate(mv.dx, mv.dy)
                if (mv.k != 1f) scale(mv.k, mv.k, Offset.Zero)
            }) {
                val a = mv.a
                f.text.draw(this, r.planet, 22f, y, 18f, InkColors.text, a, bold = true, lineHeight = 20f)
                // The dates are end-anchored at x 368 to right-align against the rule's right end,
                // which spans 22..368 and sits 26 below the row.
                f.text.draw(this, r.dates, 368f, y + 1f, 13f, Color(0xFF4A4A4A), a, TextAnchor.End, lineHeight = 18f)
                val lineY = y + 26f
                drawLine(
                    Color(0xFFB8B4AB).copy(alpha = a),
                    Offset(22f, lineY),
                    Offset(368f, lineY),
                    strokeWidth = 1.0f,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(3f, 3f))
                )
            }
        }
    }
    caption(f, c.retroCaption)
}

// ---- Saturn ------------------------------------------------------------

fun DrawScope.saturnFrame(f: FrameCtx, c: InkStoryContent) {
    header(f, c.satTitle, c.satSub)

    val active = c.satActive
    SAT_PHASES.forEachIndexed { i, phase ->
        val sel = active && phase == c.satPhase
        // Each phase is a triangle 140 wide on the ground line y = 470, peaking SAT_H above its
        // centre. The middle one is tallest at 170, so its peak is at y 300.
        val p = Path().apply { moveTo(SAT_X[i] - 70f, 470f); lineTo(SAT_X[i], 470f - SAT_H[i]); lineTo(SAT_X[i] + 70f, 470f); close() }
        val start = i * 0.10f
        val mv = f.mv(start + 0.10f, start + 0.35f, y = 40f)
        if (!(mv.a <= 0.002f)) {
            withTransform({
                translate(mv.dx, mv.dy)
                if (mv.k != 1f) scale(mv.k, mv.k, Offset.Zero)
            }) {
                var a = mv.a
                // When Saturn is inactive, the alpha is replaced by a dimmer fade capped at 35%,
                // while mv's translation still applies. The group is still skipped whenever mv.a
                // itself is at or below 0.002.
                if (!active) a = f.en(0.1f, 0.4f) * 0.35f * f.fade
                inkPath(p, 1.2f, a, if (sel) Color(0xFF7A7A7A) else Color(0xFFB9B5AC), if (sel) 0.7f else 0.45f)
                f.text.draw(this, phase, SAT_X[i], 500f, 19f, if (sel) InkColors.text else Color(0xFF8A8A8A), a, TextAnchor.Center, true, true)
            }
        }
    }

    val groundMv = f.mv(0.20f, 0.45f)
    if (!(groundMv.a <= 0.002f)) {
        withTransform({
            translate(groundMv.dx, groundMv.dy)
            if (groundMv.k != 1f) scale(groundMv.k, groundMv.k, Offset.Zero)
        }) {
            inkLine(10f, 470f, 380f, 470f, 1.2f, groundMv.a)
        }
    }

    // Saturn sits atop the current phase's peak, or off to the side when inactive.
    val idx = if (active) SAT_PHASES.indexOf(c.satPhase).coerceAtLeast(0) else 2
    // An active phase that isn't in SAT_PHASES falls back to index 0. For "peak" Saturn sits at
    // (195, 278), which is 22 above the 300 peak; when inactive it sits at the fixed point (320,
    // 250).
    val sx = if (active) SAT_X[idx] else 320f
    val sy = if (active) 470f - SAT_H[idx] - 22f else 250f
    planetFace(f.text, "Saturn", sx, sy, 1.7f, f.mv(0.45f, 0.80f, y = -60f, scale = 0.5f, back = true), false)
    // Reuses groundMv so the years line enters together with the ground line; it is drawn after
    // the planet.
    if (!(groundMv.a <= 0.002f)) {
        withTransform({
            translate(groundMv.dx, groundMv.dy)
            if (groundMv.k != 1f) scale(groundMv.k, groundMv.k, Offset.Zero)
        }) {
            val a = groundMv.a
            f.text.draw(this, c.satYears, 195f, 540f, 14f, Color(0xFF4A4A4A), a, TextAnchor.Center, true)
        }
    }
    caption(f, c.satCaption)
}

// ---- Areas (filling jars) ----------------------------------------------

fun DrawScope.areasFrame(f: FrameCtx, c: InkStoryContent) {
    header(f, "Where your year landed", "Four jars, filled by the sky")

    val enter = f.mv(0.0f, 0.30f, y = 10f)
    c.areas.forEachIndexed { i, area ->
        val delay = 0.1f * i
        val fillT = easeOut(f.en(0.25f + delay, delay + 0.75f))
        // A score of 80 at full fill gives 80 · 130 / 100 = 104. A score of 100 gives 130, which
        // fills the jar from its 420 base up to the 290 neck.
        val fillH = area.score * 130f / 100f * fillT

        val shift = 85f * i
        val jar = Path()
        // Copies the shared outline shifted 85·i to the right, so JAR_PATH itself is never
        // changed.
        jar.addPath(JAR_PATH, Offset(shift, 0f))
        if (!(enter.a <= 0.002f)) {
            withTransform({
                translate(enter.dx, enter.dy)
                if (enter.k != 1f) scale(enter.k, enter.k, Offset.Zero)
            }) {
                val a = enter.a
                clipPath(jar, ClipOp.Intersect) {
                    // The rectangle is wider than the jar and rises from 420 − fillH. Clipping to
                    // the jar shape keeps only the part inside the outline, so the colour fills
                    // from the base up.
                    drawRect(JAR_COLORS[i].copy(alpha = a * 0.72f), Offset(shift + 20f, 420f - fillH), Size(70f, 140f))
                }
                inkPath(jar, 1.4f, a)
            }
        }
        val labelDelay = i * 0.08f
        val labelMv = f.mv(0.30f + labelDelay, 0.50f + labelDelay, y = 10f)
        if (!(labelMv.a <= 0.002f)) {
            withTransform({
                translate(labelMv.dx, labelMv.dy)
                if (labelMv.k != 1f) scale(labelMv.k, labelMv.k, Offset.Zero)
            }) {
                val a = labelMv.a
                f.text.draw(this, area.name, JAR_X[i], 450f, 19f, InkColors.text, a, TextAnchor.Center, true, true)
                // Shows the score scaled by the same fill progress, so the number counts up as the
                // jar fills.
                f.text.draw(this, "${(area.score * fillT).roundToInt()}", JAR_X[i], 470f, 13f, Color(0xFF4A4A4A), a, TextAnchor.Center, true)
            }
        }
    }
    if (!(enter.a <= 0.002f)) {
        withTransform({
            translate(enter.dx, enter.dy)
            if (enter.k != 1f) scale(enter.k, enter.k, Offset.Zero)
        }) {
            // The shelf line sits at y 422, just under the jars' 420 base, and shares the jars'
            // entrance motion.
            inkLine(10f, 422f, 380f, 422f, 1.2f, enter.a)
        }
    }
    caption(f, c.areaCaption)
}
