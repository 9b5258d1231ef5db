/*
 * Paints the whole animated climb stage onto a Compose DrawScope from a single ClimbClock, in a
 * fixed back-to-front order: watermark, weather, stepping stones, thumbs feedback buttons, the
 * per-month scene, monkey bars, the climber and the title cover. Every layer reads its timing,
 * camera position and weather weights from the same clock, and every alpha is multiplied by the
 * stage alpha so the stage fades as a unit. A few paths are built once and reused across frames:
 * the lazily built retrograde loop, the thumb icon, and rock outlines kept per stone index in a
 * shared map. feedbackCenters and feedbackKey are public and match the positions and keys used
 * when drawing the feedback buttons.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.ClimbScene
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.fill
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.Tone
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.Mv
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.TextAnchor
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.WalkerFace
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.WalkerPose
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.blinkAt
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.cl
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.disc
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.easeBack
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.easeOut
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkCircle
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkLine
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkOval
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkPath
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.penPath
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.planetFace
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.svg
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.walker
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.wash

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

// Monkey-bar swing cycle: hold (swinging) then move to the next rung.
private const val CYCLE = 4.35f
/**
 * Radius of each feedback button; feedbackCenters also uses it to set the buttons in from edgeR,
 * so the drawn circles and the returned centers stay in step.
 */
const val FEEDBACK_R = 13f
/**
 * Part of each CYCLE spent travelling to the next rung; the rest, HOLD = 4.35 − 0.9 = 3.45 clock
 * units, is spent hanging and swaying.
 */
private const val MOVE = 0.9f
private const val HOLD = CYCLE - MOVE
/**
 * Period of the sway during HOLD: sin(jt0 / SWING · 2π) completes one full oscillation every 1.15
 * units, so roughly three sways happen before each move.
 */
private const val SWING = 1.15f

/**
 * Stone fills chosen by a month's Tone, shared by the stones and the small ovals in the Period
 * scene.
 */
private val StoneGood = Color(0xFF9CC4A2)
private val StoneTough = Color(0xFFD99A90)
private val StoneSteady = Color(0xFFB3AFA6)
/**
 * Green and Red tint the Period flag and the active thumbs-up and thumbs-down buttons.
 */
private val Green = Color(0xFF2F8A57)
private val Red = InkColors.seal

// ------------------------------------------------------------------
// Scenery
// ------------------------------------------------------------------
fun DrawScope.climbStage(k: ClimbClock, ratingOf: (Int) -> Int?) {
    // Skips all drawing once the stage alpha is at or below 0.002, so a faded-out stage costs no
    // work.
    val live = k.stageAlpha > 0.002f
    if (!live) return
    // Built with the stage alpha and 0, 0, 1, so the transform below translates by whatever dx and
    // dy hold and skips scaling when k is 1.
    val mv = Mv(k.stageAlpha, 0f, 0f, 1f)
    if (mv.a <= 0.002f) return
    withTransform({
        translate(mv.dx, mv.dy)
        if (mv.k != 1f) scale(mv.k, mv.k, pivot = Offset.Zero)
    }) {
        // Call order is paint order: each later layer draws over the earlier ones, so moving a
        // call changes what covers what.
        val al = mv.a
        watermark(k, al)
        weather(k, al)
        stones(k, al)
        monthFeedback(k, al, ratingOf)
        scene(k, al)
        monkeyBars(k, al)
        climber(k, al)      // foreground climber
        intro(k, al)        // title cover, very front
    }
}

// ---- watermark ------------------------------------------------------

private fun DrawScope.watermark(k: ClimbClock, sa: Float) {
    // The month number watermark is drawn only during the month phase.
    if (!k.inMonths) return
    // Turns the zero-based ri into a two-digit label, e.g. ri 2 gives "03".
    val i = (k.ri + 1).toString().padStart(2, '0')
    // Right-anchored at x 374 and shifted up by 120·fp, with opacity held at 6% of arrive, so the
    // number stays faint behind the scenery.
    k.text.draw(this, i, 374f, 304f - k.fp * 120f, 200f, InkColors.text,
        (k.arrive * 0.06f) * sa, TextAnchor.End, italic = true, lineHeight = 200f)
}

// ---- weather --------------------------------------------------------

private fun DrawScope.weather(k: ClimbClock, sa: Float) {
    val t = k.t
    // Sun: rotating rays around a smiling disc
    if (k.sunny > 0.002f) {
        // The sun's weight times the stage alpha, used by every sun stroke so the sun fades in and
        // out with the sunny weight.
        val sa2 = k.sunny * sa
        withTransform({
            // Spins the rays 10 degrees per clock unit about the sun's center (310, 140); the
            // modulo keeps the angle within 0 to 360.
            rotate(10f * t % 360f, pivot = Offset(310f, 140f))
        }) {
            // Twelve rays π/6 (30 degrees) apart, each running from radius 38 to radius 50 around
            // the center.
            repeat(12) { i ->
                val ang = i * Math.PI.toFloat() / 6f
                inkLine(310f + cos(ang) * 38f, 140f + sin(ang) * 38f,
                        310f + cos(ang) * 50f, 140f + sin(ang) * 50f,
                        1.4f, sa2)
            }
        }
        wash(310f, 140f, 32f, 32f, InkColors.sun, 0.75f * sa2)
        inkCircle(310f, 140f, 28f, 1.4f, sa2)
        disc(301f, 134f, 2f, InkColors.ink, sa2)
        disc(319f, 134f, 2f, InkColors.ink, sa2)
        inkPath(svg("M300 147 Q310 155 320 147"), 1.5f, sa2)
    }
    // Clouds: drifting puffs, darker when stormy
    val cloud = (k.cloudy + k.stormy).coerceAtMost(1f) * sa
    // Cloudy and stormy weights are added and capped at 1, so a storm also brings the clouds in
    // even when cloudy is 0.
    if (cloud > 0.002f) {
        // The whole cloud group sways horizontally by up to 14 units on a slow sine.
        val drift = sin(t * 0.35f) * 14f
        // Each gray channel is 175 when calm and falls to 95 at stormy 1; stormy 0.5 gives 135/255
        // for each channel.
        val gray = Color((175 - 80 * k.stormy) / 255f, (175 - 80 * k.stormy) / 255f, (175 - 80 * k.stormy) / 255f)
        // Three overlapping puffs 38 units apart, with a flatter, wider wash underneath as the
        // cloud base.
        wash(300f + drift - 38f, 150f, 42f, 22f, gray, 0.6f * cloud)
        wash(300f + drift,       134f, 40f, 28f, gray, 0.6f * cloud)
        wash(300f + drift + 38f, 150f, 40f, 20f, gray, 0.6f * cloud)
        wash(300f + drift, 164f, 72f, 16f, gray, 0.65f * cloud)
        // Rain / lightning during storms
        if (k.stormy > 0.03f) {
            // 22 streaks: x = 236 + (i·31) mod 130 spreads them over 236..365, and y falls 300
            // units per clock unit, wrapping within a 240-unit band; the i·53 offset staggers the
            // streaks.
            repeat(22) { i ->
                val x = 236f + (i * 31) % 130
                val y = 170f + ((t * 300f + i * 53f) % 240f)
                inkLine(x, y, x - 4f, y + 15f, 1.1f,
                        k.stormy * 0.55f * cloud, Color(0xFF4A4A4A))
            }
            // A bolt shows only in heavy storms, when the mean of two sines at unrelated rates
            // tops 0.8, which makes the flashes irregular instead of periodic.
            val flash = k.stormy > 0.6f && (sin(t * 2.3f) + sin(t * 3.7f + 1f)) / 2f > 0.8f
            if (flash) inkPath(svg("M310 180 L298 214 L310 214 L294 262"), 1.8f, cloud)
        }
    }
}

// ---- periodic scenes ------------------------------------------------

private fun DrawScope.scene(k: ClimbClock, sa: Float) {
    // Period scenes exist only during the month phase.
    if (!k.inMonths) return
    // Each scene fades in with arrive times the stage alpha; below 0.002 nothing is drawn.
    val ar = k.arrive * sa
    if (ar <= 0.002f) return
    val sc = k.text
    // Draws one illustration per ClimbScene subtype; each branch reads its own fields from the
    // scene.
    when (val s = k.story.scene) {
        is ClimbScene.Retro -> {
            // The dashed track is the lazily cached retroLoop, so it is sampled only once.
            drawPath(retroLoop, InkColors.ink.copy(alpha = ar),
                    style = Stroke(1.3f, cap = StrokeCap.Round,
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(2.6f, 3.4f), 0f)))
            // One value sets the opacity of both the red back arrow and the caption, so they
            // appear together.
            val calls = k.a(1.6f, 0.4f)
            inkPath(svg("M44 276 L24 276 M30 270 L24 276 L30 282"), 1.6f, calls * ar,
                color = Red)
            sc.draw(this, k.content.texts.retroCaption, 50f, 281f, 17f,
                    Red, calls * ar, bold = true, italic = true)
            // Before lt 1.4 the position rises toward 0.62 along the loop; after that up to 0.3 is
            // taken back over 1.2 units, so a fully eased value settles near 0.32 with a ±0.01
            // wobble, tracing the loop backward.
            val tau = when {
                k.lt < 1.4f -> 0.62f * easeOut(cl(k.lt / 1.4f))
                else -> 0.62f - easeOut(cl((k.lt - 1.4f) / 1.2f)) * 0.3f + 0.01f * sin(k.t * 2f)
            }
            // The planet sits 24 units above the loop point returned for tau.
            val rp = retroPoint(tau)
            planetFace(sc, s.planetKey, rp.x, rp.y - 24f, 0.85f,
                    Mv(ar, 0f, 0f, 1f), false, label = s.planet)
        }
        is ClimbScene.Period -> {
            val good = s.good
            // The flag and band are green for a good period and red otherwise.
            val seal = if (good) Green else Red
            // Maps startFraction onto x 20..206; for example, 0.25 gives 66.5.
            val xl = 20f + s.startFraction * 186f
            // The band grows to its full width as the easing completes, but never below 10;
            // fractions 0.25..0.5 fully grown give 46.5.
            val wdt = maxOf(10f, (s.endFraction - s.startFraction) * 186f * easeOut(k.a(0.6f, 1.0f)))
            val band = k.a(0.5f, 0.2f)
            drawRoundRect(seal.copy(alpha = 0.45f * band * ar), Offset(xl, 168f),
                    Size(wdt, 30f), CornerRadius(8f))
            // One small oval per story, 15.5 apart from x 28, labelled with the first letter of
            // the month's short name.
            k.stories.forEachIndexed { i, st ->
                val lx = 28f + i * 15.5f
                val col = when (st.month.tone) {
                    Tone.GOOD -> StoneGood; Tone.TOUGH -> StoneTough; Tone.STEADY -> StoneSteady
                }
                drawOval(col.copy(alpha = 0.8f * ar), Offset(lx - 6f, 180f), Size(12f, 6f))
                inkOval(lx, 183f, 6f, 3f, 0.8f, ar)
                // The current month (index ri) is labelled in the main text color; the others are
                // gray.
                sc.draw(this, st.month.shortName.take(1), lx, 198f, 11f,
                        if (i == k.ri) InkColors.text else Color(0xFF8A8A8A), ar,
                        TextAnchor.Center, italic = true, lineHeight = 12f)
            }
            val cl2 = k.a(0.3f, 0.2f) * ar
            // The flag drops in from above: drop is −40 when dropT is 0 and 0 when dropT is 1.
            val dropT = easeBack(k.a(0.3f, 0.6f))
            val drop = (1f - dropT) * -40f
            inkLine(xl, 183f + drop, xl, 128f + drop, 1.4f, cl2)
            // Triangular pennant from the pole top: 26 out and 7 down, then back 26 and a further
            // 9 down, closed back onto the pole.
            val flag = Path().apply {
                moveTo(xl, 128f + drop); relativeLineTo(26f, 7f); relativeLineTo(-26f, 9f); close()
            }
            inkPath(flag, 1.0f, cl2, fill = seal, fillAlpha = 0.75f)
            sc.draw(this, s.weeksLabel, 110f, 234f, 19f, InkColors.text,
                    k.a(1.4f, 0.4f) * ar, TextAnchor.Center, italic = true, lineHeight = 20f)
        }
        is ClimbScene.Eclipse -> {
            val t = k.t
            // Corona phase repeats every 1/0.7 ≈ 1.43 clock units.
            val phase = (t * 0.7f) % 1f          // looping corona ring
            val col = easeOut(k.a(0.3f, 1.6f))
            val shadow = Color(if (s.solar) 0xFF262626 else 0xFF3A2F2F)
            if (s.solar) {
                // For a solar eclipse a gold ring grows from radius 52 to 66 while fading out as
                // phase climbs, then restarts.
                drawCircle(InkColors.gold.copy(alpha = k.a(1.6f, 0.4f) * (1 - phase) * ar),
                        radius = 52f + phase * 14f, center = Offset(110f, 176f),
                        style = Stroke(2f))
            }
            wash(110f, 176f, 46f, 46f, if (s.solar) InkColors.sun else Color(0xFFEDE7DA), 0.85f * ar)
            inkCircle(110f, 176f, 42f, 1.4f, ar)
            // For a lunar eclipse a red wash is added over the body.
            if (!s.solar) wash(110f, 176f, 44f, 44f, Red, k.a(1.4f, 0.6f) * 0.35f * ar)
            // The shadow slides 100 units in from the right for solar or from the left for lunar,
            // and is centered on x 110 when col reaches 1.
            val moonX = 110f + (if (s.solar) 100f else -100f) * (1f - col)
            wash(moonX, 176f, 44f, 44f, shadow, (if (s.solar) 0.92f else 0.55f) * ar)
            sc.draw(this, s.caption, 110f, 246f, 19f, InkColors.text,
                    k.a(1.2f, 0.4f) * ar, TextAnchor.Center, italic = true, lineHeight = 20f)
        }
        is ClimbScene.Peak -> {
            // Scale of the star burst; clamped to zero so an easing value below 0 cannot mirror
            // the rays.
            val pin = easeBack(k.a(0.2f, 0.8f)).coerceAtLeast(0f)
            // Transforms apply in order: move to the center (110, 176), spin 12 degrees per clock
            // unit, then scale, so the rays are drawn around the origin.
            withTransform({
                translate(110f, 176f)
                rotate(k.t * 12f % 360f, pivot = Offset.Zero)
                scale(pin, pin, pivot = Offset.Zero)
            }) {
                // 18 rays 20 degrees apart; odd rays end at 70 and even ones at 84, giving an
                // alternating crown.
                repeat(18) { i ->
                    val ang = i * Math.PI.toFloat() / 9f
                    val len = if (i % 2 == 1) 70f else 84f
                    inkLine(cos(ang) * 48f, sin(ang) * 48f, cos(ang) * len, sin(ang) * len,
                            3f, 0.85f * ar, InkColors.gold)
                }
            }
            wash(110f, 176f, 38f, 38f, InkColors.sun, 0.85f * ar)
            sc.draw(this, "#1", 110f, 186f, 30f, InkColors.text, ar, TextAnchor.Center, true, true)
            confetti(k, ar)
        }
        ClimbScene.Quiet -> {
            quietLine(k, ar)
        }
        is ClimbScene.Transit -> {
            // seat and hop are passed to houseWheel; the planet's approach below uses a later
            // window of the clock.
            val seat = easeOut(k.a(0f, 0.9f))
            val hop = k.a(0.6f, 0.4f)
            houseWheel(sc, 104f, 168f, 70f, 26f, ar, seat, hop, s.house,
                    highlightAlpha = 0.5f * k.a(1f, 0.5f), fill = Color(0xFFF7F5F0),
                    hideHighlightNumber = false, showHorizon = false)
            sc.draw(this, s.stageCaption, 104f, 252f, 19f, InkColors.text,
                    k.a(1.3f, 0.4f) * ar, TextAnchor.Center, italic = true, lineHeight = 20f)
            // The planet drops in from the top right and settles on its house.
            val u = k.a(0.7f, 0.8f)
            // The planet's fade uses its own window, starting at 0.6.
            val mv0 = Mv(k.a(0.6f, 0.2f) * ar, 0f, 0f, 1f)
            // The target is the point at radius 48 on the wheel centered at (104, 168), at the
            // center angle of the scene's house.
            val ring = HouseWheel.point(104f, 168f, 48f, HouseWheel.centerDeg(s.house))
            val walk = easeBack(u)
            // The planet moves from (230, −20) toward the ring point; with walk 0.5 and a ring
            // point of (120, 150), it sits at (175, 65).
            planetFace(sc, s.planetKey, 230f + (ring.x - 230f) * walk,
                    -20f + (ring.y + 20f) * walk, 0.62f, mv0, showName = false)
        }
        is ClimbScene.Low -> {
            // Rain cloud with falling streaks and an occasional lightning bolt.
            wash(80f, 170f, 56f, 26f, Color(0xFF4D4D4D), 0.65f * ar)
            // Three dark washes overlap to form the cloud body.
            wash(130f, 152f, 54f, 32f, Color(0xFF4D4D4D), 0.65f * ar)
            wash(110f, 186f, 98f, 20f, Color(0xFF4D4D4D), 0.7f * ar)
            // 28 streaks over x 20..209, falling 320 units per clock unit and wrapping within a
            // 200-unit band.
            repeat(28) { i ->
                val x = 20f + (i * 29) % 190
                val y = 200f + ((k.t * 320f + i * 47f) % 200f)
                inkLine(x, y, x - 4f, y + 16f, 1.2f, ar * 0.6f, Color(0xFF3A3A3A))
            }
            // Lightning shows while (t·1.3) mod 1.6 is under 0.12, which is 7.5% of each
            // ≈1.23-unit cycle.
            if ((k.t * 1.3f) % 1.6f < 0.12f) {
                inkPath(svg("M120 200 L104 240 L118 240 L98 290"), 3f, ar, color = InkColors.sun)
            }
            // The lowRank template is given "total" paired with the number of stories.
            sc.draw(this, fill(k.content.texts.lowRank, "total" to k.stories.size),
                    110f, 92f, 18f, InkColors.text, k.a(1.0f, 0.4f) * ar, TextAnchor.Center, true, true)
        }
        is ClimbScene.Chapter -> {
            // The old chapter's planet fades out, the new one slides in,
            // joined by an arrow drawn with the pen.
            val hop = easeOut(k.a(0.9f, 0.8f))
            // The old planet shifts 30 units left and drops to 30% of its faded-in opacity as hop
            // completes.
            planetFace(sc, s.fromKey, 60f - 30f * hop, 190f, 1.2f,
                    Mv(ar * k.a(0.1f, 0.3f) * (1f - 0.7f * hop), 0f, 0f, 1f),
                    label = s.fromName)
            val wedge = k.a(0.8f, 0.8f)
            // The new planet starts 120 units right of x 200 and settles there as wedge eases.
            planetFace(sc, s.toKey, 200f + 120f * (1f - easeBack(wedge)), 190f, 1.2f,
                    Mv(ar * k.a(0.8f, 0.2f), 0f, 0f, 1f),
                    label = s.toName)
            val write = easeOut(k.a(0.5f, 0.6f))
            // The arc between the two planets is revealed by write; the arrowhead below is drawn
            // in full at once.
            penPath(svg("M84 190 Q130 150 176 190"), write, 1.4f, ar)
            inkPath(svg("M168 182 L176 190 L165 192"), 1.4f, ar)
            sc.draw(this, s.date, 130f, 134f, 18f, Red, ar,
                    TextAnchor.Center, italic = true, lineHeight = 20f)
        }
    }
}

/**
 * Confetti cycles through these five colors by i mod 5.
 */
private val CONFETTI = listOf(
        InkColors.gold, Red, InkColors.teal, Green, Color(0xFFE39AAE))

private fun DrawScope.confetti(k: ClimbClock, ar: Float) {
    // 26 pieces: cx is spread by (i·47) mod 366 and sways ±10; cy falls 300 units and wraps every
    // 1/0.35 ≈ 2.86 units of lt, staggered by 0.083 per piece.
    repeat(26) { i ->
        val cx = 12f + ((i * 47) % 366) + sin(k.t * 2f + i) * 10f
        val cy = 70f + ((k.lt * 0.35f + i * 0.083f) % 1f) * 300f
        withTransform({
            // Each piece spins 120 degrees per clock unit about (cx, cy), which is its rectangle's
            // top-left corner.
            rotate(((k.t * 120f + i * 40f)) % 360f, pivot = Offset(cx, cy))
        }) {
            drawRect(CONFETTI[i % 5].copy(alpha = ar), Offset(cx, cy), Size(6f, 3f))
        }
    }
}

/** Line of month scores up to the current month, ending in a pulsing dot. */
private fun quietY(i: Int): Float {
    // y = 250 − 130·f, so f 0 gives 250, f 0.5 gives 185 and f 1 gives 120; f is cl applied to
    // (score − 40)/45.
    val f = cl((i - 40f) / 45f)
    return 250f - f * 130f
}
/**
 * Months are spaced 17 units apart from x 24.
 */
private fun quietX(i: Int) = 24f + i * 17f

private fun DrawScope.quietLine(k: ClimbClock, ar: Float) {
    val path = Path().apply {
        // Reads stories[0], so at least one story is required.
        moveTo(quietX(0), quietY(k.stories[0].month.score))
        // When ri is 0, a one-unit stub gives the pen path some length to draw.
        if (k.ri == 0) lineTo(quietX(0) + 1f, quietY(k.stories[0].month.score))
        // Joins every month from 1 through ri; months after the current one are left out.
        for (i in 1..k.ri) lineTo(quietX(i), quietY(k.stories[i].month.score))
    }
    penPath(path, easeOut(k.a(0.1f, 1.2f)), 1.8f, ar)
    // The pulse is placed at the current story's score, which is the last point of the line.
    val ix = quietX(k.ri); val iy = quietY(k.story.month.score)
    // The pulse repeats every 1/0.9 ≈ 1.11 clock units.
    val p = (k.t * 0.9f) % 1f
    // The ring grows from radius 5 to 19 and fades as p goes from 0 to 1.
    inkCircle(ix, iy, 5f + 14f * p, 1f, k.a(1.2f, 0.3f) * (1f - p) * 0.7f * ar)
    disc(ix, iy, 5f, Red, k.a(1.1f, 0.3f) * ar)
    k.text.draw(this, k.content.texts.quietCaption, 110f, 262f, 18f, InkColors.text,
            k.a(1.2f, 0.4f) * ar, TextAnchor.Center, true, true)
}

private fun retroPoint(u: Float): Offset {
    // Point on the retrograde loop for u in 0..1.
    val a = u * 2f * Math.PI.toFloat()
    // The x term advances 170 per unit of u while the sine pulls it back and forth; u 0 → (30,
    // 172), u 0.5 → (115, 248), u 1 → (200, 172).
    val x = 170f * u + 30f - sin(a) * 30f
    val y = 200f - cos(a) * 38f + 10f
    return Offset(x, y)
}
/**
 * 81 samples of retroPoint, built on first use and kept for later frames.
 */
private val retroLoop by lazy {
    Path().apply {
        for (s in 0..80) { val p = retroPoint(s / 80f); if (s == 0) moveTo(p.x, p.y) else lineTo(p.x, p.y) }
    }
}

// ---- rocks ----------------------------------------------------------

private val rockCache = HashMap<Int, RockShapes>()

/** Deterministic jagged blob: a closed quadratic loop over jittered,
 *  radially-scaled anchors (seeded by index so rocks keep their shape). */
private fun blob(k: Int, dx: Float, dy: Float, sc: Float): Path {
    // Nine anchors around an ellipse 50 units across in x.
    val n = 9
    val pts = Array(n) { i ->
        val a = i / n.toFloat() * Math.PI.toFloat() * 2f
        // Radius jitter comes only from k and i, so a given stone index always yields the same
        // outline.
        val jig = 1f + 0.13f * sin(k * 2.7f + i * 1.9f) + 0.07f * cos(k * 1.3f + i * 3.1f)
        val rx = cos(a) * 50f * sc * jig
        // Angles between 0 and π lie below the center in screen space, so the rock is 20 deep
        // below and 14 above.
        val ry = sin(a) * (if (a > 0f && a < Math.PI.toFloat()) 20f else 14f) * sc * jig
        Offset(dx + rx, dy + ry)
    }
    return Path().apply {
        // Starts at the midpoint of the last and first anchors, then uses each anchor as the
        // control point to the next midpoint, which closes the loop smoothly with no corners.
        moveTo((pts[n - 1].x + pts[0].x) / 2f, (pts[n - 1].y + pts[0].y) / 2f)
        for (i in 0 until n) {
            val c = pts[i]; val nx = pts[(i + 1) % n]
            quadraticBezierTo(c.x, c.y, (c.x + nx.x) / 2f, (c.y + nx.y) / 2f)
        }
        close()
    }
}

/**
 * Builds a stone's four paths the first time its index is seen; rockCache keeps them for later
 * frames, and nothing here removes entries.
 */
private fun rockShapes(k: Int): RockShapes = rockCache.getOrPut(k) {
    RockShapes(
        rock = blob(k, 0f, 0f, 1.00f),
        shadow = blob(k, 4f, 9f, 1.05f),
        side = Path().apply { moveTo(-46f, 4f); quadraticBezierTo(0f, 26f, 46f, 4f); quadraticBezierTo(0f, 16f, -46f, 4f); close() },
        crack = Path().apply {
            // Odd indices put the crack on the right (x 22) and even ones on the left (x −26), so
            // neighboring stones differ.
            val x0 = if (k % 2 == 1) 22f else -26f
            moveTo(x0, -8f); relativeLineTo(6f, 5f); relativeLineTo(-3f, 4f); relativeLineTo(7f, 3f)
        },
    )
}

// ---- stepping stones ------------------------------------------------

private fun DrawScope.stones(k: ClimbClock, sa: Float) {
    // Dashed trail linking the stones, bending alternately right and left.
    val vine = Path()
    // Runs from −1 to stories.size − 1, and each pass links point i to point i + 1, so the trail
    // starts below the first stone and ends one step past the last.
    for (i in -1 until k.stories.size) {
        val a = k.sx(i) to k.sy(i.toFloat())
        val b = k.sx(i + 1) to k.sy((i + 1).toFloat())
        if (i == -1) vine.moveTo(a.first, a.second)
        // The bend alternates sides: i even bows +60; i odd, and −1 (since −1 % 2 is −1), bows
        // −60.
        vine.quadraticBezierTo((a.first + b.first) / 2f + (if (i % 2 == 0) 60f else -60f),
                (a.second + b.second) / 2f, b.first, b.second)
    }
    val v = InkColors.ink.copy(alpha = 0.55f * sa)
    // Vertical gradient across y 0..844: faint near the top, full strength in the middle band, and
    // transparent from about y 557 downward.
    drawPath(vine, Brush.verticalGradient(
        0f to v.copy(alpha = 0.1f * sa),
        0.35545024f to v.copy(alpha = 0.14f * sa),
        0.521327f to v,
        0.56042653f to v,
        0.6599526f to v.copy(alpha = 0f),
        1f to v.copy(alpha = 0f), startY = 0f, endY = 844f),
            style = Stroke(1.3f, cap = StrokeCap.Round,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(3f, 7f), 0f)))
    // Ground line under the first stone
    val baseY = k.sy(-1f) + 4f
    // The ground line fades as camK rises above −1, keeping 7% of its opacity at most.
    inkPath(Path().apply { moveTo(0f, baseY); quadraticBezierTo(120f, baseY - 6f, 200f, baseY)
                           quadraticBezierTo(295f, baseY + 2f, 390f, baseY - 2f) },
            1.3f, sa * (1f - cl(k.camK + 1f) * 0.93f))
    // Month stones
    k.stories.forEachIndexed { i, st ->
        val top = k.sy(i.toFloat())
        // Stones whose top falls outside −80..920 are skipped before any drawing.
        if (top <= -80f || top >= 920f) return@forEachIndexed
        // Three fades multiplied: d of 0.6 gives 1 and d of 1.5 gives 0 in the first term; the top
        // term gives 1 at top 490 and 0 at 560; stones camK has passed lose up to 60%.
        val onCamera = abs(k.camK - i).let { d ->
            cl(1f - (d - 0.6f) / 0.9f)
        } * cl((560f - top) / 70f) * sa * (1f - cl((k.camK - i - 0.2f) / 0.8f) * 0.6f)
        if (onCamera <= 0.002f) return@forEachIndexed
        val isNew = k.inMonths && i == k.ri
        val stoneCol = when (st.month.tone) {
            Tone.GOOD -> StoneGood; Tone.TOUGH -> StoneTough; Tone.STEADY -> StoneSteady
        }
        val rock = rockShapes(i)
        val nx = k.sx(i)
        withTransform({ translate(nx, top) }) {
            drawPath(rock.shadow, Color.Black.copy(alpha = 0.08f * onCamera), style = Fill)
            // Stones already passed are filled at 0.5, the current month at 0.95 and the rest at
            // 0.7.
            drawPath(rock.rock, stoneCol.copy(alpha = onCamera * (if (i < k.camK - 0.5f) 0.5f else if (isNew) 0.95f else 0.7f)), style = Fill)
            drawPath(rock.side, InkColors.ink.copy(alpha = 0.12f * onCamera), style = Fill)
            // The current month gets a 2-unit outline, the others 1.
            drawPath(rock.rock, InkColors.ink.copy(alpha = onCamera),
                    style = Stroke(if (isNew) 2f else 1f))
            drawPath(rock.crack, InkColors.ink.copy(alpha = 0.5f * onCamera),
                    style = Stroke(0.9f, cap = StrokeCap.Round))
        }
        // The month's short name sits 3 units above the stone's origin.
        k.text.draw(this, st.month.shortName, nx, top - 3f, 18f, InkColors.text,
                onCamera, TextAnchor.Center, italic = true, lineHeight = 18f)
    }
}

/** Centers of the thumbs-up and thumbs-down buttons beside a stone at height [y]. */
fun feedbackCenters(y: Float): Pair<Offset, Offset> =
    Offset(edgeR - FEEDBACK_R - 26f - 6f, y) to Offset(edgeR - FEEDBACK_R, y)

/**
 * Months of the current year map to 1..12 and next year's to 13..24; nextYear with i 3 gives 16.
 */
fun feedbackKey(nextYear: Boolean, i: Int): Int = (if (nextYear) 12 else 0) + i + 1

private fun DrawScope.monthFeedback(k: ClimbClock, sa: Float, ratingOf: (Int) -> Int?) {
    // No buttons before camK reaches −0.5.
    if (k.camK < -0.5f) return
    k.stories.forEachIndexed { i, _ ->
        val dataKey = feedbackKey(k.content.isNextYear, i)
        // Keys above 24 are skipped, so next-year months past the twelfth get no buttons.
        if (dataKey > 24) return@forEachIndexed
        val top = k.sy(i.toFloat())
        // Uses a tighter vertical window than the stones, −40..600.
        if (top <= -40f || top >= 600f) return@forEachIndexed
        // The same fade terms as the stones, without the dimming for stones already passed.
        val onCamera = cl(1f - (abs(k.camK - i) - 0.6f) / 0.9f) * cl((560f - top) / 70f) * sa
        if (onCamera <= 0.002f) return@forEachIndexed
        val (up, down) = feedbackCenters(top)
        // A rating of 1 lights thumbs-up, 0 lights thumbs-down, and null or any other value lights
        // neither.
        val vote = ratingOf(dataKey)
        feedbackButton(up, true, vote == 1, Green, onCamera)
        feedbackButton(down, false, vote == 0, Red, onCamera)
    }
}

// Thumb-up icon path in 24×24 units
private val ThumbUp = svg("M1 21h4V9H1v12zm22-11c0-1.1-.9-2-2-2h-6.31l.95-4.57.03-.32c0-.41-.17-.79-.44-1.06L14.17 1 7.59 7.59C7.22 7.95 7 8.45 7 9v10c0 1.1.9 2 2 2h9c.83 0 1.54-.5 1.84-1.22l3.02-7.05c.09-.26.14-.53.14-.81v-2z")

private fun DrawScope.feedbackButton(c: Offset, up: Boolean, on: Boolean, tint: Color, alpha: Float) {
    // An active button is filled and outlined in its tint; an inactive one uses pale fixed grays.
    drawCircle((if (on) tint else Color(0xFFF7F5F0)).copy(alpha = alpha), FEEDBACK_R, c)
    drawCircle((if (on) tint else Color(0xFFCFCAC0)).copy(alpha = alpha), FEEDBACK_R, c, style = Stroke(1.2f))
    // Order matters: move to the center, flip for thumbs-down, scale the 24-unit icon to 13, then
    // shift the icon's point (12, 11) onto the origin.
    withTransform({
        translate(c.x, c.y)
        if (!up) rotate(180f, pivot = Offset.Zero)
        scale(13f / 24f, 13f / 24f, pivot = Offset.Zero)
        translate(-12f, -11f)   // icon's visual center onto the pivot
    }) {
        drawPath(ThumbUp, (if (on) Color.White else Color(0xFF6A6A6A)).copy(alpha = alpha))
    }
}

// ---- monkey bars ----------------------------------------------------

private fun DrawScope.monkeyBars(k: ClimbClock, sa: Float) {
    // At camK −1 the first term is 1, and it reaches 0 by camK −0.375; the second term dims the
    // bars to 30% as camK rises just past −1.
    val a = cl(1f - (k.camK + 1f) * 1.6f) * sa * (1f - cl((k.camK + 1f) * 3f) * 0.7f)
    if (a <= 0.002f) return
    // The bar is 176 above sy(−1); the climber uses the same offset for barY.
    val top = k.sy(-1f) - 176f      // the bar the climber hangs from
    val bot = k.sy(-1f) + 2f
    inkLine(80f, top, 80f, bot, 2f, a)
    inkLine(310f, top, 310f, bot, 2f, a)
    inkLine(70f, top, 320f, top, 2.2f, a)
    // Eight rungs at x 104..286, 26 apart.
    repeat(8) { i ->
        val rx = 104f + i * 26f
        disc(rx, top, 3.2f, InkColors.skin, a)
        inkCircle(rx, top, 3.2f, 1.3f, a)
    }
    // corner braces
    inkLine(80f, top, 104f, top + 24f, 1.3f, a)
    inkLine(310f, top, 286f, top + 24f, 1.3f, a)
}

// ---- climber --------------------------------------------------------

private val RUNG_SEQUENCE = intArrayOf(2, 4, 6, 4)

private fun DrawScope.climber(k: ClimbClock, sa: Float) {
    val t = k.t
    val p = k.p
    val camK = k.camK; val hang = k.hang
    // The integer part of camK selects the stone pair and the fraction jt gives progress between
    // them.
    val stepIndex = floor(camK).toInt()
    val jt = camK - stepIndex                 // 0..1 in-flight between stones
    // x is eased between the two stones while the stone top below follows jt linearly.
    val gx = k.sx(stepIndex) + (k.sx(stepIndex + 1) - k.sx(stepIndex)) * easeInOut(jt)
    val stoneTopBase = k.sy(stepIndex.toFloat()) +
            (k.sy(stepIndex + 1f) - k.sy(stepIndex.toFloat())) * jt
    // hop goes 0 → 1 → 0 over one jump, so the figure is highest halfway.
    val hop = sin(jt * Math.PI.toFloat())
    val barY = k.sy(-1f) - 176f

    // --- swing-and-reach loop along the rungs --------------------------
    val jumpI = floor(t / CYCLE).toInt()
    val jt0 = t - jumpI * CYCLE
    val rungCols = RUNG_SEQUENCE
    // RUNG_SEQUENCE gives x 156, 208, 260, 208, so the climber goes right twice, then left twice,
    // and repeats.
    val fromL = 104f + rungCols[jumpI % 4] * 26f
    val toL = 104f + rungCols[(jumpI + 1) % 4] * 26f
    val swingDir = if (toL > fromL) 1f else -1f
    var jx = fromL
    val jrot: Float
    val rL: Float; val rR: Float; val rLy: Float; val rRy: Float
    // In the hold phase the sway opposes the coming move and shrinks to 65% by the end of the
    // hold; min(1, t/0.6) ramps it up over the first 0.6 units so the first frame starts level.
    if (jt0 < HOLD) {
        jrot = -swingDir * sin(jt0 / SWING * Math.PI.toFloat() * 2f) *
                ((1f - 0.35f * jt0 / HOLD) * 15f * min(1f, t / 0.6f))
        rL = -4f; rR = 4f   // both hands on the rung
        rLy = -80f; rRy = -80f
    } else {
        // Progress through the move phase, 0..1 over MOVE.
        val jt2 = (jt0 - HOLD) / MOVE
        jx = fromL + (toL - fromL) * easeInOut(jt2)
        jrot = -swingDir * sin(jt2 * Math.PI.toFloat()) * 9f
        // Hand offsets are the distance to each rung divided by 1.55 and capped at ±34; a 52-unit
        // gap gives 33.5.
        var reach = ((toL - jx) / 1.55f).coerceIn(-34f, 34f)
        var back = ((fromL - jx) / 1.55f).coerceIn(-34f, 34f)
        // During the first 55% the leading hand eases out to its reach and lifts up to 3 units.
        if (jt2 < 0.55f) reach *= easeOut(jt2 / 0.55f)
        val reachY = if (jt2 < 0.55f) -80f - sin(jt2 / 0.55f * Math.PI.toFloat()) * 3f else -80f
        var backY = -80f
        // After 60% the trailing hand slides to −4·swingDir and lifts up to 6 units before
        // regripping.
        if (jt2 >= 0.6f) {
            back = back + (-4f * swingDir - back) * easeOut((jt2 - 0.6f) / 0.4f)
            backY = -80f - sin((jt2 - 0.6f) / 0.4f * Math.PI.toFloat()) * 6f
        }
        // The leading hand reaches for the next rung, the other follows.
        if (swingDir > 0f) { rL = back; rLy = backY; rR = reach; rRy = reachY }
        else { rL = reach; rLy = reachY; rR = back; rRy = backY }
    }

    // hangTop is 124 below the bar.
    val hangTop = 124f + barY
    // hookY is 18 above the interpolated stone top and rises up to 70 at mid-hop.
    val hookY = stoneTopBase - 18f - 70f * hop
    // lift is squared below, so dropY starts slowly and speeds up toward 18 above sy(−1).
    val lift = cl(p / 0.3f)
    val dropY = hangTop + (k.sy(-1f) - 18f - hangTop) * lift * lift
    // figX is the stone x moved by (jx − 195) in proportion to hang.
    val figX = gx + (jx - 195f) * hang
    // Below p 0.3 the figure follows the drop from the bar; from 0.3 on it follows the stone hops.
    val figY = if (p < 0.3f) dropY else hookY
    val bob = sin(10f * t) * 7f * k.speed
    // Lean is opposite to the swing and scaled by hang, so it is zero when hang is 0.
    val lean = -jrot * 0.35f * hang
    val grounded = 1f - hop
    // Arms rise with sunshine above 0.4, but only while grounded.
    val shone = cl((k.sunny - 0.4f) / 0.4f) * grounded
    // When stormy is above 0.5, the ground pose holds the right arm fixed at (9, −40).
    val storm = k.stormy > 0.5f
    val raise = 5f * shone
    val tuck = hop * 4f
    val armY = -28f - shone * 30f - 20f * hop
    // Each hand blends its ground pose with its rung position by hang, using mixClimber.
    val runPose = WalkerPose(
        armL = Offset(mixClimber(hang, -10f - raise - tuck, rL), mixClimber(hang, armY, rLy)),
        armR = Offset(mixClimber(hang, if (storm) 9f else raise + 10f + tuck, rR),
                mixClimber(hang, if (storm) -40f else armY, rRy)),
        legL = bob + -4f - 6f * hop + lean - hang, legR = 4f - bob + tuck + lean * 0.6f + hang,
        legLy = -hop * 8f - max(0f, lean) * 0.6f, legRy = -max(0f, -lean) * 0.6f,
        umbrella = true, umbrellaAlpha = cl((k.stormy - 0.3f) / 0.4f) * grounded * (1f - hang),
        face = climberFace(k, hop, jrot, k.sx(stepIndex + 1) - k.sx(stepIndex)),
    )
    // While hanging, the figure swings about its grip on the bar.
    withTransform({
        // Rotating about the figure's x on the bar line, by jrot·hang, makes the body swing from
        // its grip; at hang 0 there is no rotation.
        rotate(jrot * hang, pivot = Offset(figX, barY))
    }) {
        walker(figX, figY, 1.55f, sa, runPose)
    }
}

/**
 * Builds the climber's face from the weather and motion; hang pulls the values toward fixed
 * hanging settings.
 */
private fun climberFace(k: ClimbClock, hop: Float, jrot: Float, nextDx: Float): WalkerFace {
    val hang = k.hang
    // Clear sun with no storm gives 1; full storm with no sun gives 0.25 − 1.25 = −1.
    val mood = (k.sunny * 0.75f + 0.25f - k.stormy * 1.25f).coerceIn(-1f, 1f)
    val blush = k.arrive * (1f - hop) * 0.7f * (1f - cl(k.stormy * 1.5f))
    val pale = cl(k.stormy * 1.5f) * 0.8f * (1f - hop)
    val free = 1f - hang
    // Fifth value: while free it points the same way as the next stone during a hop, and while
    // hanging it follows the swing (−jrot/15).
    return WalkerFace(
        mood + (0.45f - mood) * hang,
        cl((hop - 0.3f) / 0.4f) * free,
        hang * (cl(abs(jrot) / 15f) * 0.45f + 0.55f),
        blinkAt(k.t),
        (if (nextDx > 0f) 1f else -1f) * hop * free + -jrot / 15f * hang,
        -hang + free * (blush - pale - hop * 0.4f))
}

// ------------------------------------------------------------------
// Intro / title cover.
// ------------------------------------------------------------------
private fun DrawScope.intro(k: ClimbClock, sa: Float) {
    // The cover fades out as p goes from 0 to 0.45 and fades in over t 0.3..1.2.
    val op = cl(1f - (k.p / 0.45f)) * cl((k.t - 0.3f) / 0.9f) * sa
    // Cover clears as the climb begins.
    if (op <= 0.002f) return
    val sc = k.text
    // The measured title height places the range text directly under the title.
    val titleH = sc.layout(k.content.texts.introTitle, 15f, weight = FontWeight.Medium, maxWidth = edgeW, lineHeight = 20f).size.height
    sc.draw(this, k.content.texts.introTitle, edgeL, 38f, 15f, InkColors.text, op,
            weight = FontWeight.Medium, maxWidth = edgeW, lineHeight = 20f)
    sc.draw(this, k.content.range, edgeL, 38f + titleH, 13f, InkColors.textSoft, op, maxWidth = edgeW, lineHeight = 18f)
    // The headline's height is subtracted so its bottom lands at y 598, and the intro text starts
    // 8 units below at 606.
    val headH = sc.layout(k.content.texts.introHeadline, 34f, italic = true, maxWidth = edgeW, align = TextAlign.Center, lineHeight = 38f).size.height
    sc.draw(this, k.content.texts.introHeadline, 195f, 598f - headH, 34f, InkColors.text, op, TextAnchor.Center,
            italic = true, maxWidth = edgeW, align = TextAlign.Center, lineHeight = 38f)
    sc.draw(this, k.content.introText, 195f, 606f, 18f, Color(0xFF3A3A3A), op,
            TextAnchor.Center, maxWidth = edgeW, align = TextAlign.Center, lineHeight = 26f)
}

/**
 * Linear blend: t 0 gives a and t 1 gives b; t 0.5 with a −10 and b 4 gives −3.
 */
private fun mixClimber(t: Float, a: Float, b: Float) = a + (b - a) * t
