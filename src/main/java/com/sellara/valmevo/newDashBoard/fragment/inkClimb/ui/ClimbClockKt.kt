@file:JvmName("ClimbClockKt")

package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.cl
import kotlin.math.max
import kotlin.math.pow

/* The climb camera.
 *
 * camK is the stone index the camera sits on; a stone k is drawn at
 * CLIMB_FOCUS − (camK − k)·CLIMB_STEP. Everything here is a pure function of
 * progress, so no state is needed. */
internal const val CLIMB_FOCUS = 440f

/** Vertical distance between consecutive stones. */
internal const val CLIMB_STEP = 230f

internal fun climbCamK(p: Float, last: Int): Float {
    if (p < 1f) {
        // 0→1: glide from camK −1 to stone 0 over progress 0.3..1.
        return -1f + easeInOut(cl((p - 0.3f) / 0.7f))
    }
    // The camera stops 0.4 short of the last stone, which sits 92 below the focus line; max keeps
    // the bound at 0 with one story.
    return cl(p - 1f, 0f, max(0f, last - 0.4f))
}

/** Screen y of stone i: CLIMB_FOCUS − (camK − i)·CLIMB_STEP. */
internal fun climbStoneY(p: Float, last: Int, i: Int): Float =
    CLIMB_FOCUS - (climbCamK(p, last) - i) * CLIMB_STEP

/**
 * This is a cubic ease: 0→0, 0.5→0.5, 1→1, and both halves meet at 0.5.
 */
fun easeInOut(x: Float): Float =
    if (x < 0.5f) 4f * x * x * x else 1f - (-2f * x + 2f).pow(3) / 2f
