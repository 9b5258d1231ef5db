package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.InkStoryContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.FrameCtx
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.Mv
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.TextAnchor
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.WalkerPose
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.caption
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.cl
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.easeBack
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.easeOut
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.ground
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.header
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkLine
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkOval
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkPath
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.penPath
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.planetFace
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.svg
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.walker
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.wash
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.withMv
import kotlin.math.PI
import kotlin.math.sin

private val CloudGrey = Color(0xFF8C8C8C)
private val RainGrey = Color(0xFF4A4A4A)
private val Walk = WalkerPose()

// house number positions inside the 160x160 chart square
private val ChartNumberSpots: Map<Int, Pair<Float, Float>> = mapOf(
    1 to (80f to 72f),
    2 to (40f to 33f),
    3 to (29f to 43f),
    4 to (70f to 83f),
    5 to (29f to 123f),
    6 to (40f to 133f),
    7 to (80f to 95f),
    8 to (120f to 133f),
    9 to (131f to 123f),
    10 to (90f to 83f),
    11 to (131f to 43f),
    12 to (120f to 33f)
)

/** intro: cloudy year, header + caption + drifting rain. */
fun DrawScope.introFrame(f: FrameCtx, c: InkStoryContent) {
    header(f, "Your past year, in ink", c.periodRange)

    // Cloud motif — one soft grey form
    val cg = f.mv(0f, 0.5f, 0f, -20f, 0.85f)
    withMv(cg, Offset(200f, 250f)) { a ->
        wash(155f, 250f, 52f, 28f, CloudGrey, a * 0.6f)
        wash(200f, 232f, 48f, 34f, CloudGrey, a * 0.6f)
        wash(245f, 250f, 48f, 26f, CloudGrey, a * 0.6f)
        wash(198f, 264f, 86f, 20f, CloudGrey, a * 0.65f)
        inkLine(108f, 284f, 290f, 284f, 1f, a * 0.5f)
    }
    // rain — slanted pen marks drifting down
    val rain = f.en(0.2f, 0.6f) * f.fade * 0.5f
    // x steps by 37 modulo 140, which spreads the 12 drops between 130 and 269. For example, i = 4
    // gives 130 + 8 = 138.
    repeat(12) { i ->
        val x = 130f + ((i * 37) % 140)
        // The modulo keeps every drop between y = 300 and 520, wrapping back to the top as t
        // grows. The i * 61 offset staggers the drops so they don't move in step.
        val y = 300f + ((f.t * 120f + i * 61f) % 220f)
        inkLine(x, y, x - 2f, y + 10f, 1f, rain, RainGrey)
    }
    val wk = f.mv(0.3f, 0.7f, 0f, 30f)
    withMv(wk, Offset.Zero) { a ->
        walker(195f, 600f, alpha = a, pose = WalkerPose())
        inkLine(60f, 602f, 330f, 602f, 1.2f, a)
    }
    // The caption input is 0 at t = 0.8 and reaches 1 at t = 3.6.
    f.text.caption(this, c.introCaption, cl((f.t - 0.8f) / 2.8f), f.fade)
}

/** birth chart: ascendant chart, its ruler, and you. */
fun DrawScope.birthChartFrame(f: FrameCtx, c: InkStoryContent) {
    // Header shows the rising sign
    header(f, c.ascTitle, c.ascSub)
    withTransform({
        translate(70f, 150f)
        // Scaling about the origin after the translate keeps the chart's top-left corner at (70,
        // 150). The 160 square then spans 224 units, from 70 to 294 across and 150 to 374 down.
        scale(1.4f, 1.4f, Offset.Zero)
    }) {
        wash(80f, 40f, 40f, 40f, InkColors.teal, 0.45f * f.en(0.4f, 0.65f) * f.fade)
        penPath(svg("M0 0H160V160H0Z"), f.pen(0.02f, 0.35f), 1.2f, f.fade)
        penPath(svg("M0 0L160 160M160 0L0 160"), f.pen(0.15f, 0.5f), 0.9f, f.fade)
        penPath(svg("M80 0L160 80L80 160L0 80Z"), f.pen(0.15f, 0.5f), 0.9f, f.fade)
        // house numbers rotate so that the first house shows the ascendant
        ChartNumberSpots.forEach { (h, xy) ->
            val rot = (c.ascNo - 1 + h - 1) % 12 + 1
            val delay = (h - 1) * 0.02f
            val a = f.en(delay + 0.35f, delay + 0.5f) * f.fade
            // The label wraps into 1..12 and moves every house by the same amount. With ascNo 5,
            // house 1 shows 5 and house 9 shows (4 + 8) % 12 + 1 = 1. This assumes ascNo lies in
            // 1..12.
            f.text.draw(this, "$rot", xy.first, 2f + xy.second, 9f, Color(0xFF5A5A5A), a, TextAnchor.Center, true, true)
        }
        f.text.draw(this, c.ascShort, 80f, 36f, 12f, InkColors.text, f.en(0.55f, 0.7f) * f.fade, TextAnchor.Center, true, true)
    }
    // ruler planet face beside the chart
    planetFace(f.text, c.lord, 320f, 170f, 1.4f, f.mv(0.6f, 0.85f, 40f, -30f, 0.4f, true))
    penPath(svg("M300 200 Q270 220 250 250"), 1f, 0.6f * f.en(0.8f, 0.95f) * f.fade) // pull toward you
    val im = f.mv(0.5f, 0.8f, 0f, 20f)
    withMv(im, Offset.Zero) { a ->
        walker(70f, 600f, alpha = a, pose = WalkerPose(armR = Offset(16f, -58f)))
        f.text.draw(this, "you", 96f, 560f, 16f, InkColors.textSoft, a, italic = true, bold = true)
        inkLine(30f, 602f, 360f, 602f, 1.2f, a)
    }
    caption(f, c.birthCaption)
}

// Winding road: point for progress q (0 at the bottom, 1 at the top).
private fun roadPoint(q: Float): Offset {
    val top = 610f; val len = 380f
    // At q = 0 the road sits at (60, 610). At q = 1 it reaches about (310, 230), since 34 *
    // sin(2.2π) ≈ 20. The sine term adds the wind on top of the straight diagonal.
    val x = 60f + (230f) * q + 34f * sin(q * PI.toFloat() * 2.2f)
    val y = top - len * q
    return Offset(x, y)
}

/** mahadasha: a winding road, you walking to where you are today. */
fun DrawScope.mahadashaFrame(f: FrameCtx, c: InkStoryContent) {
    header(f, c.mahaTitle, "Your long road")
    // terrain masses
    val hills = f.mv(0f, 0.4f, 0f, -12f)
    withMv(hills, Offset.Zero) { a ->
        wash(96f, 190f, 62f, 22f, CloudGrey, a * 0.5f)
        wash(300f, 196f, 70f, 26f, Color(0xFFBDBAB3), a * 0.6f)
    }
    // road markers: ellipse "stones" along the curve
    repeat(11) { i ->
        val q = i / 10f
        val p = roadPoint(q)
        // Stones shrink from full size at the bottom (q = 0) to half size at the top (q = 1).
        val sc = 1f - q * 0.5f // perspective — nearer stops bigger
        // Each stone's window starts 0.035 after the previous one. The last stone (i = 10) runs
        // from 0.45 to 0.65.
        val a = cl(easeBack(f.en(0.1f + i * 0.035f, 0.3f + i * 0.035f))) * f.fade
        // Stones at or below mahaFraction are drawn in the darker grey, marking the stretch
        // already walked.
        wash(p.x, p.y, 16f * sc, 6f * sc, Color(if (q <= c.mahaFraction) 0xFF9A9A9A else 0xFFC9C5BC), 0.6f * a)
        inkOval(p.x, p.y, 14f * sc, 5f * sc, 0.9f, a)
    }
    // start and end year labels at the road's ends
    val se = f.mv(0.5f, 0.7f, 0f, 6f)
    withMv(se, Offset.Zero) { a ->
        f.text.draw(this, c.mahaStartYear, 40f, 640f, 18f, Color(0xFF3A3A3A), a, italic = true, bold = true)
        f.text.draw(this, c.mahaEndYear, 300f, 250f, 18f, Color(0xFF3A3A3A), a, italic = true, bold = true)
    }
    // current period's planet, up-left
    planetFace(f.text, c.mahaPlanet, 96f, 166f, 1.5f, f.mv(0.2f, 0.5f, 0f, -20f, 0.5f, true))
    // YOU walking the road to the current year
    val curQ = c.mahaFraction * easeOut(f.en(0.45f, 0.95f))
    // curQ is scaled by mahaFraction, so the walker stops on the road at the current fraction.
    val you = roadPoint(curQ)
    // The walker shrinks slightly less than the stones: at curQ = 1 it is 0.55 of full size, while
    // a stone there is 0.5.
    val yscale = 1f - curQ * 0.45f
    withMv(f.mv(0.4f, 0.6f, 0f, 10f), Offset.Zero) { a ->
        walker(you.x, you.y - 3f, k = yscale, alpha = a,
            pose = WalkerPose(legL = -6f, legR = 6f))
        f.text.draw(this, "you are here", you.x + 16f, you.y - 40f * yscale, 16f, InkColors.seal, a, italic = true, bold = true)
    }
    caption(f, c.mahaCaption)
}

/** sub-periods: chapter panels, with the handover date when a second sub-period falls in the year. */
fun DrawScope.subPeriodsFrame(f: FrameCtx, c: InkStoryContent) {
    header(f, "Sub-chapters this year", c.antarSub)
    // one or two chapter panels; with two, each gets its own planet face,
    // joined by an arc, an arrow head and the handover date between them.
    val two = c.antar.size > 1
    // c.antar must hold at least one entry, because index 0 is read on both branches.
    if (two) {
        val sep = 1f - 0.45f * f.en(0.6f, 0.9f) // dim the outgoing chapter when the new one takes over
        val aPose = f.mv(0.05f, 0.35f, -30f, 0f, 0.5f, true)
        // The pose is rebuilt only to multiply its alpha by sep, which falls from 1 to 0.55.
        // Offsets and the last field are kept as they are.
        planetFace(f.text, c.antar[0].planet, 105f, 330f, 1.7f, Mv(aPose.a * sep, aPose.dx, aPose.dy, aPose.k))
        planetFace(f.text, c.antar[1].planet, 285f, 330f, 1.7f, f.mv(0.45f, 0.75f, 40f, 0f, 0.5f, true))
        penPath(svg("M150 300 Q195 250 240 300"), f.pen(0.35f, 0.6f), 1.4f, f.fade)
        withMv(f.mv(0.55f, 0.7f), Offset.Zero) { a ->
            inkPath(svg("M232 292 L240 300 L229 302"), 1.4f, a)        // arrow head
            f.text.draw(this, c.antarHandoverDate, 195f, 250f, 18f, InkColors.seal, a, TextAnchor.Center, true, true)
        }
    } else {
        planetFace(f.text, c.antar[0].planet, 195f, 330f, 2f, f.mv(0.05f, 0.4f, 0f, -30f, 0.5f, true))
    }
    c.antar.forEachIndexed { i, su ->
        val cx = if (two) (if (i == 0) 105f else 285f) else 195f
        // The second panel's text appears 0.3 later than the first.
        val pose = f.mv(0.4f + i * 0.3f, 0.6f + i * 0.3f, 0f, 10f)
        withMv(pose, Offset.Zero) { a ->
            f.text.draw(this, su.theme, cx, 410f, 20f, InkColors.text, a, TextAnchor.Center, true, true)
            f.text.draw(this, su.dates, cx, 432f, 12f, InkColors.textSoft, a, TextAnchor.Center, true)
        }
    }
    // sweep words drifting left above the ground line, fading in and out
    ground(30f, 360f, 602f, f.mv(0.3f, 0.6f))
    c.antarSweepWords.forEachIndexed { i, w ->
        val a = f.en(0.2f, 0.4f) * (1f - f.en(0.6f, 0.95f)) * f.fade
        // Each word sits 22 further right and 14 higher than the previous one. The whole group
        // slides 60 left together.
        f.text.draw(this, w, 60f + i * 22f - 60f * f.en(0.5f, 1f), 585f - i * 14f,
            14f, Color(0xFF8A8A8A), a, italic = true, bold = true)
    }
    caption(f, c.antarCaption)
}
