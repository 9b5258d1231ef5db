package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.ClimbMonthStory
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.InkClimbContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.Tone
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.Mv
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.cl
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.easeOut
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The per-frame snapshot of one climb page — built once from (progress, time) and
 * then every decoration and panel reads these instead of re-deriving them, so the
 * weather, the stage fade and the arrival clock all resolve at the same progress.
 */
class ClimbClock(
    val p: Float,
    val t: Float,
    val speed: Float,
    val text: InkText,
    val content: InkClimbContent,
    tracker: ArrivalTracker
) {
    val stories: List<ClimbMonthStory> = content.stories
    private val last = stories.lastIndex

    // ── the stage fades out past the last story ──
    val stageOut: Float = cl((stories.size + 0.6f - p) / 0.4f)
    /**
     * It also fades in over the first 0.8 of t.
     */
    val stageAlpha: Float = cl(t / 0.8f) * stageOut

    // ── the hang: 1 at the start, eased to 0 by progress 0.3 ──
    val hang: Float = 1f - easeInOut(cl(p / 0.3f))

    // ── the camera + the nearest stone ──
    val camK: Float = climbCamK(p, last)
    /**
     * Progress 1 is stone 0, and each further unit of progress is one stone.
     */
    private val pos: Float = cl(p - 1f, 0f, last.toFloat())
    val ri: Int = pos.roundToInt()
    /**
     * This is the signed offset from the nearest stone; e.g. p 2.3 gives ri 1 and fp 0.3.
     */
    val fp: Float = cl(p - 1f - ri, -0.5f, 0.5f)

    // ── the arrival clock ──
    private val lowIndex = floor(pos).toInt()
    private val highIndex = min(last, lowIndex + 1)
    private val fraction = pos - lowIndex
    val inMonths: Boolean = p > 0.55f
    /**
     * Keyed by ri, so the arrival clock restarts when the nearest stone changes at the half-way
     * point.
     */
    val lt: Float = tracker.update(inMonths, ri, t)
    /**
     * This is 1 on a stone and 0 once |fp| reaches 1/2.4, about 0.42.
     */
    val arrive: Float = cl(1f - abs(fp) * 2.4f)

    // ── the weather, blended by how far between the two flanking months we are ──
    val sunny: Float; val stormy: Float; val cloudy: Float
    init {
        var sunnyW = 0f
        var stormyW = 0f
        fun add(tone: Tone, w: Float) {
            // STEADY adds no weight and shows only as the leftover cloudy share.
            when (tone) { Tone.GOOD -> sunnyW += w; Tone.TOUGH -> stormyW += w; Tone.STEADY -> Unit }
        }
        if (inMonths) {
            // This blends the two flanking months; e.g. fraction 0.25 gives the lower month 0.75
            // and the upper 0.25.
            add(stories[lowIndex].month.tone, 1f - fraction)
            add(stories[highIndex].month.tone, fraction)
        }
        sunny = sunnyW; stormy = stormyW
        // Outside the months the sky is all cloud.
        cloudy = if (inMonths) cl(1f - sunny - stormy) else 1f
    }

    /** The month the camera is most on. */
    val story: ClimbMonthStory get() = stories[ri]

    /** A stone's screen x: centred for the start stone, then alternating left and right. */
    fun sx(k: Int): Float = when {
        k < 0 -> 195f
        k % 2 == 0 -> 128f
        else -> 262f
    }
    /** A stone's screen y at the current camera position. */
    fun sy(k: Float): Float = CLIMB_FOCUS - (camK - k) * CLIMB_STEP

    /** 0→1 over dur after d0 has passed since the arrival. */
    fun a(d0: Float, dur: Float): Float = cl((lt - d0) / dur)

    /** The slide-in entrance: fades in and eases the offset to zero. */
    fun slide(d0: Float, dx: Float = 0f, dy: Float = 0f): Mv {
        // The first value ramps over 0.35 of arrival time, while the offset eases out over 0.5.
        val e = easeOut(a(d0, 0.5f))
        return Mv(a(d0, 0.35f), dx * (1f - e), dy * (1f - e), 1f)
    }
}
