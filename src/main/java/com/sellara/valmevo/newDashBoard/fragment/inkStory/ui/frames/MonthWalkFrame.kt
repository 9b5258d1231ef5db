/*
 * Draws one animated frame of a month-by-month walk: a stone for each entry in c.months on a
 * shallow arc, with a walker hopping between stones as the progress value p moves from about 3.4
 * to 15.6. The walk position is p - 4. Its whole part picks the month being left, and its fraction
 * blends that month's tone with the next one's into sun, storm and cloud weights (wg, wt, wc).
 * Those weights drive the sky layer and the walker's arm and umbrella pose. The distance of p - 4
 * from the nearest whole month fades and slides the planets, weather label, title and caption,
 * while t drives looping motion such as rays, cloud drift and rain.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.text.font.FontWeight
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.InkStoryContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.Tone
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.Mv
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.TextAnchor
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.WalkerPose
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.cl
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.disc
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.easeBack
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkCircle
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkLine
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkOval
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkPath
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.planetFace
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.svg
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.walker
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.wash
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * These values match the literal 4 used below, where p - 4 is the walk position, so page 4 lines
 * up with month index 0.
 */
const val MONTH_FIRST_PAGE = 4
const val MONTH_LAST_PAGE = 15

// horizontal spacing between the month stones
private const val STONE_STEP = 29.3f
/**
 * Stone fill colours, chosen by each month's Tone in the stone loop.
 */
private val StoneGood = Color(0xFF9CC4A2)
private val StoneTough = Color(0xFFD99A90)
private val StoneSteady = Color(0xFFA9A69F)
/**
 * Grey level on a 0 to 255 scale; sky() darkens it by up to 70 as the storm weight grows and then
 * divides it by 255.
 */
private val CloudDark = 170f

// height of stone k; the stones lie on a shallow arc
private fun stoneY(k: Float): Float = 632f - sin(k / 11f * PI.toFloat()) * 34f

fun DrawScope.monthWalkFrame(p: Float, t: Float, speed: Float, text: InkText, c: InkStoryContent) {
    // The fade-in starts at p = 3.4 and uses 0.45 of progress; the fade-out ends at p = 15.6 and
    // uses 0.4.
    val f = cl((p - 3.4f) / 0.45f) * cl((15.6f - p) / 0.4f)
    if (f <= 0.002f) return
    val months = c.months
    val last = months.lastIndex

    val pathEase = cl((p - 3.3f) / 0.6f)
    val walkP = cl(p - 4f, 0f, last.toFloat())
    val nearestIndex = walkP.roundToInt()
    // This is the signed gap between p - 4 and the nearest month. For example, p - 4 = 2.4 gives
    // 0.4 toward month 3, and 2.6 rounds to 3 and gives -0.4.
    val cardOffset = cl((p - 4f) - nearestIndex, -0.5f, 0.5f)
    val idx0 = floor(walkP).toInt()
    // On the last month, idx0 equals last and frac is 0, so idx1 repeats it instead of indexing
    // past the end.
    val idx1 = min(last, idx0 + 1)
    val frac = walkP - idx0
    val shown = p > 3.6f
    val view = months[nearestIndex]

    var wg = 0f; var wt = 0f
    // The weights blend linearly between the two neighbouring months. With walkP = 2.25, month 2
    // GOOD and month 3 TOUGH, the result is wg = 0.75 and wt = 0.25, which leaves 1 - 0.75 - 0.25
    // = 0 for wc.
    if (shown) {
        months[idx0].tone.let { if (it == Tone.GOOD) wg += 1f - frac else if (it == Tone.TOUGH) wt += 1f - frac }
        months[idx1].tone.let { if (it == Tone.GOOD) wg += frac else if (it == Tone.TOUGH) wt += frac }
    }
    val wc = cl(1f - wg - wt)

    // while emerging, the walker simply walks in from the left edge to month 1
    val rp = if (p < 4f) -0.9f + cl(p - 3f) * 0.9f else walkP
    val rIdx0 = rp.coerceAtLeast(0f).toInt()
    val rIdx1 = min(last, rIdx0 + 1)
    // floor keeps the fraction positive for negative rp. For example, -0.45 gives 0.55, so the hop
    // still arcs during the walk-in.
    val rFrac = rp - floor(rp)
    val pathX = stoneX(rp)
    val pathY = if (rp < 0f) 636f else (stoneY(rIdx0.toFloat()) + (stoneY(rIdx1.toFloat()) - stoneY(rIdx0.toFloat())) * rFrac)
    // The hop is 0 on each stone and peaks at 10 halfway between stones.
    val hop = kotlin.math.abs(sin(rFrac * PI.toFloat())) * 10f

    // The sky trails the walker but stays within 110..285. At month 0, 34 + 20 = 54 becomes 110;
    // at month 11, 356.3 + 20 = 376.3 becomes 285.
    val skyX = (pathX + 20f).coerceIn(110f, 285f)
    val mv = Mv(f, 0f, 0f, 1f)
    if (mv.a <= 0.002f) return
    // The transform applies the dx/dy offset and skips scaling when k is exactly 1.
    withTransform({
        translate(mv.dx, mv.dy)
        if (mv.k != 1f) scale(mv.k, mv.k, Offset.Zero)
    }) {
        val alpha = mv.a
        // This reaches zero once the walker is about 1/2.4 ≈ 0.42 of a step away from the nearest
        // month.
        val planetAlpha = cl(1f - kotlin.math.abs(cardOffset) * 2.4f)
        // the month's first two planets float on either side of the sky
        if (shown) {
            // The first planet goes left by 112 and the second right by 108. Each is held inside
            // 38..352 and bobs by ±4 with its own phase.
            view.planets.take(2).forEachIndexed { i, s ->
                val side = if (i == 0) -112f else 108f
                val px = (skyX + side).coerceIn(38f, 352f)
                planetFace(text, s, px, 136f + 18f * i + kotlin.math.sin(t * 1.4f + i) * 4f,
                    1f, Mv(planetAlpha * alpha, 0f, 0f, 1f))
            }
        }

        sky(t, skyX, wg, wt, wc, alpha)

        inkPath(svg("M10 640 Q120 632 200 638 T380 636"), 1.3f, pathEase * alpha)
        months.forEachIndexed { i, m ->
            val cur = i == nearestIndex
            // Each later stone lags by 0.06 of eased progress, so the stones land in month order.
            val pop = easeBack(cl(pathEase * 1.6f - 0.06f * i))
            val a = cl(pop) * alpha
            val x = stoneX(i.toFloat())
            val y = stoneY(i.toFloat())
            // min keeps the drop at 0 once pop exceeds 1; before landing, a stone sits up to 14
            // lower.
            val pop2 = (1f - kotlin.math.min(1f, pop)) * 14f   // stones land early months first
            val tone = when (m.tone) {
                Tone.GOOD -> StoneGood
                Tone.TOUGH -> StoneTough
                Tone.STEADY -> StoneSteady
            }
            // The nearest month gets a stronger wash, a thicker outline and a larger label.
            wash(x, y + pop2, 14f, 5.5f, tone, a * if (cur) 0.95f else 0.55f)
            inkOval(x, y + pop2, 12f, 4.5f, if (cur) 1.6f else 0.9f, a)
            text.draw(this, m.shortName, x, y + 22f + pop2, if (cur) 15f else 12f,
                if (cur) InkColors.text else Color(0xFF8A8A8A), a, anchor = TextAnchor.Center, baseline = true, brush = true)
        }

        // the walker, hopping along the stones; arm poses follow the month's weather
        val posture = sin(t * 9f) * 6f * speed
        // Rises as the sunny weight passes 0.4, moving one arm outward and lifting the other by up
        // to 30.
        val stumble = cl((wg - 0.4f) / 0.4f)
        // Above half storm weight, the raised arm is held at a fixed point (9, -40); the umbrella
        // starts to appear from wt = 0.3.
        val storm = wt > 0.5f
        walker(pathX, pathY - 5f - hop, 1f, alpha,
            WalkerPose(
                Offset(-10f - stumble * 4f, -28f),
                Offset(if (storm) 9f else stumble * 4f + 10f, if (storm) -40f else -28f - stumble * 30f),
                -4f + posture, 4f - posture,
                umbrella = true,
                umbrellaAlpha = cl((wt - 0.3f) / 0.4f)))

        // weather word and score beside the walker
        if (shown) {
            val cardAlpha = cl(1f - kotlin.math.abs(cardOffset) * 2.4f) * cl((p - 3.6f) / 0.3f) * alpha
            val weather = when (view.tone) {
                Tone.GOOD -> "sunny"
                Tone.TOUGH -> "stormy"
                Tone.STEADY -> "cloudy"
            }
            // Capping the label at 330 keeps it from running off the right side near the last
            // stones.
            val labelX = kotlin.math.min(330f, pathX + 24f)
            text.draw(this, weather, labelX, pathY - 60f, 20f, Color(0xFF3A3A3A),
                cardAlpha, baseline = true, brush = true)
            text.draw(this, "score ${view.score}", labelX, pathY - 44f, 12f, Color(0xFF6A6A6A),
                cardAlpha, baseline = true)
        }
        val titleAlpha = cl(1f - kotlin.math.abs(cardOffset) * 2.2f) * cl((p - 3.5f) / 0.4f) * alpha
        // month title and headline slide with the page, clipped to the header band
        clipRect(22f, 38f, 262f, 98f) {
            // Near the end of a month, offset 0.4 gives drift -20 and the title rises out of the
            // band. Just past halfway, offset -0.5 gives drift +25 and the next title comes up
            // from below.
            val drift = -cardOffset * 50f
            text.draw(this, "${view.fullName} ${view.year}", 22f, 38f + drift, 15f,
                InkColors.text, titleAlpha, weight = FontWeight.Medium, lineHeight = 20f)
            text.draw(this, view.headline, 22f, 58f + drift, 13f,
                InkColors.textSoft, titleAlpha, lineHeight = 18f)
        }
        val captionAlpha = cl(1f - kotlin.math.abs(cardOffset) * 1.6f) * cl((p - 3.5f) / 0.4f) * alpha
        if (shown) {
            text.caption(this, view.note, cl((0.5f - kotlin.math.abs(cardOffset)) / 0.4f), captionAlpha)
        }
    }
}

// sky + cloud layer that follows the walker's x position
private fun DrawScope.sky(t: Float, skyX: Float, wg: Float, wt: Float, wc: Float, sa: Float) {
    // sun
    if (wg > 0.002f) {
        // The sun's strength follows the sunny weight.
        val sk = wg * sa
        rotate(t * 8f % 360f, Offset(skyX, 210f)) {
            // Twelve rays at 30° steps run from radius 42 to 54 around the sun and turn with t.
            for (i in 0 until 12) {
                val ang = i * PI.toFloat() / 6f
                inkLine(skyX + cos(ang) * 42f, 210f + sin(ang) * 42f,
                    skyX + cos(ang) * 54f, 210f + sin(ang) * 54f, 1.4f, sk)
            }
        }
        wash(skyX, 210f, 34f, 34f, InkColors.sun, sk * 0.75f)
        inkCircle(skyX, 210f, 30f, 1.4f, sk)
        disc(skyX - 9f, 204f, 2f, InkColors.ink, sk); disc(skyX + 9f, 204f, 2f, InkColors.ink, sk)
        inkPath(Path().apply { moveTo(skyX - 10f, 216f); quadraticBezierTo(skyX, 224f, skyX + 10f, 216f) }, 1.5f, sk)
    }
    // cloud cover
    val cc = kotlin.math.min(1f, wc + wt) * sa
    if (cc > 0.002f) {
        // With full storm weight, the grey level drops from 170 to 100 out of 255.
        val gray = (CloudDark - wt * 70f) / 255f
        val cloudC = Color(gray, gray, gray)   // storm clouds darken with wt
        val cx = skyX + kotlin.math.sin(t * 0.35f) * 14f
        val a = cc * 0.6f
        wash(cx - 40f, 214f, 46f, 24f, cloudC, a)
        wash(cx, 198f, 42f, 30f, cloudC, a)
        wash(cx + 40f, 214f, 42f, 22f, cloudC, a)
        wash(cx - 2f, 226f, 74f, 18f, cloudC, cc * 0.65f)
        inkLine(cx - 78f, 244f, cx + 78f, 244f, 1f, cc * 0.5f)
        // rain + lightning for hard months
        val rain = wt * cc * 0.55f
        if (rain > 0.002f) for (i in 0 until 24) {
            // Since 37 and 128 share no factor, each of the 24 drops gets its own x within a
            // 128-wide band.
            val rx = skyX - 64f + (i * 37) % 128
            // Each drop falls at 230 per unit of t and wraps every 300, with a 53 offset so the
            // drops do not fall in step.
            val ry = 250f + ((t * 230f + i * 53) % 300f)
            inkLine(rx, ry, rx - 3f, ry + 13f, 1f, rain, Color(0xFF4A4A4A))
        }
        // The average of two sines at different rates passes 0.82 only in short bursts, and the
        // bolt shows only when the storm weight is above 0.6.
        val jag = (sin(t * 2.3f) + sin(t * 3.7f + 1f)) / 2f
        if (wt > 0.6f && jag > 0.82f) inkPath(Path().apply {
            moveTo(skyX + 18f, 246f); lineTo(skyX + 6f, 284f); lineTo(skyX + 16f, 284f); lineTo(skyX + 2f, 330f)
        }, 1.6f, cc)
    }
}

/**
 * Stones are 29.3 apart from x = 34, so month 11 sits at 356.3.
 */
private fun stoneX(k: Float): Float = k * STONE_STEP + 34f
