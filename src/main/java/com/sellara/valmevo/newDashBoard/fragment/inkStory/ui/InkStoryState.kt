package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.withFrameNanos
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Playback state for the ink story.
 *
 * One frame clock drives everything: it eases [progress] toward the goal or, when a
 * [spring] is given, settles it with a damped spring. Callers never write progress
 * directly; [dragBy]/[release] set the goal.
 */
internal class InkStoryState(
    private val pageCount: Int,
    private val smoothing: Float = 0.004f,
    private val spring: Spring? = null,
) {
    /**
     * Spring rates: [dragging] while the reader drags (stiff, tracks the finger closely),
     * [settling] after release (softer, so the settle decelerates cleanly).
     */
    class Spring(val dragging: Float = 20f, val settling: Float = 8.5f)

    private val progressState = mutableFloatStateOf(0f)
    val progress: Float get() = progressState.floatValue
    private val timeState = mutableFloatStateOf(0f)
    val time: Float get() = timeState.floatValue
    /** 0..1 motion speed of the shown position; eased when a spring drives it. */
    var speed: Float = 0f
        private set

    private val lastPage: Float get() = (pageCount - 1).toFloat()
    private var goal = 0f
    private var dragging = false
    private var shown = 0f
    private var velocity = 0f   // page-floats/sec, used only by the spring

    fun dragBy(pages: Float) {
        dragging = true
        // pageCount must be at least 1, or lastPage goes negative and coerceIn throws on the empty
        // range. The goal stays fractional while dragging.
        goal = (goal + pages).coerceIn(0f, lastPage)
    }

    /** Settle by drift: nudge toward the nearest page, then snap. */
    fun release(velocityPages: Float) {
        // Snaps to a whole page: a goal of 2.3 released at 5 pages/s gives 2.3 + 0.6 = 2.9, which
        // rounds to 3.
        dragging = false
        // Momentum scales with throw speed: bias by the actual velocity and snap to the
        // nearest page.
        goal = (goal + velocityPages * FLING_PAGES_PER_SECOND).roundToInt()
            .toFloat().coerceIn(0f, lastPage)
    }

    suspend fun run() {
        // Seeds the timestamp from the first frame, so the first dt is a real frame gap and not
        // the raw clock value.
        var last = withFrameNanos { it }
        var elapsed = 0f
        // dt is capped at 0.05 s, so a stalled frame cannot produce one huge step.
        while (true) withFrameNanos { ns ->
            val dt = min(0.05f, (ns - last) / 1_000_000_000f)
            last = ns
            elapsed += dt
            timeState.floatValue = elapsed
            val before = shown
            if (spring != null) stepSpring(dt, spring) else stepEase(dt)
            // Pages per second scaled by 0.8 and clamped: 0.02 pages in 0.016 s gives 1.25 × 0.8 =
            // 1.0. The dt floor avoids dividing by zero.
            val instant = min(1f, abs(shown - before) / max(dt, 0.001f) * 0.8f)
            speed = if (spring != null) speed + (instant - speed) * (1f - exp(-dt / SPEED_LAG)) else instant
            if (shown != progressState.floatValue) progressState.floatValue = shown
        }
    }

    private fun stepEase(dt: Float) {
        // Proportional snap toward the goal.
        val diff = goal - shown
        // 1 - smoothing^dt leaves 0.4% of the gap after one second at any frame rate. At dt 0.016
        // it closes about 8.5% of the gap per frame.
        shown = if (abs(diff) > SETTLE_EPSILON) shown + diff * (1f - smoothing.pow(dt)) else goal
    }

    /**
     * Critically damped spring toward the goal, integrated in closed form so it is
     * frame-rate independent and cannot blow up at any dt.
     *   x(t) = g + e^(-w t) ( (x0-g) + (v0 + w(x0-g)) t )
     *   v(t) = e^(-w t) ( v0 - w (v0 + w(x0-g)) t )
     */
    private fun stepSpring(dt: Float, spring: Spring) {
        val w = if (dragging) spring.dragging else spring.settling
        val x0 = shown - goal
        val v0 = velocity

        if (abs(x0) < SETTLE_EPSILON && abs(v0) < SETTLE_EPSILON) {
            shown = goal
            velocity = 0f
            return
        }
        val momentum = v0 + w * x0
        val decay = exp(-w * dt)
        // x0 is measured from the current goal while velocity carries over, so moving the goal
        // mid-flight keeps the motion continuous.
        shown = goal + (x0 + momentum * dt) * decay
        velocity = (v0 - w * momentum * dt) * decay
    }

    private companion object {
        /** Seconds of lag for the speed signal. */
        const val SPEED_LAG = 0.12f
        /** Distance and velocity below which the motion snaps to rest. */
        const val SETTLE_EPSILON = 0.0004f
        /** Pages to coast per page/sec of release velocity (clamped to [0,lastPage]). */
        const val FLING_PAGES_PER_SECOND = 0.12f
    }
}
