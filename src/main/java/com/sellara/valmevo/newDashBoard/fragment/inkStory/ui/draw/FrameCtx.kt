package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw

import kotlin.math.abs
import kotlin.math.min

/**
 * Per-scene animation helpers, so frame bodies read like plain animation code.
 *
 * @param text glyph factory used to measure and draw text.
 */
class FrameCtx(
    val index: Int,
    val p: Float,
    val t: Float,
    val speed: Float,
    val text: InkText,
) {
    val d: Float = p - index                         // phase within this frame
    /**
     * u runs from 0 to 1 as d goes from -0.6 to 0.06. On the first frame it is also held back by
     * 1.6 s of clock.
     */
    val u: Float = if (index == 0) min(cl(t / 1.6f), cl((d + .6f) / .66f))  // intro eased in
    else cl((d + .6f) / .66f)
    /**
     * Exit starts at d = 0.06, exactly where u completes, and ends at 0.46.
     */
    val exit: Float = if (index == FRAME_COUNT - 1) 0f else cl((d - .06f) / .4f) // 0 hold → 1 gone
    val fade = 1f - exit * exit

    val visible: Boolean get() = abs(d) < .62f

    /**
     * a and b must differ, or this divides by zero.
     */
    fun en(a: Float, b: Float): Float = cl((u - a) / (b - a))

    /** Motion pose: slide in from (x,y) scaled, later exit slightly up. */
    fun mv(a: Float, b: Float, x: Float = 0f, y: Float = 0f, scale: Float? = null, back: Boolean = false): Mv {
        val e0 = en(a, b)
        val k = if (back) easeBack(e0) else easeOut(e0)
        val s = exit * exit
        return Mv(
            cl(e0 * 1.8f) * (1f - s),
            x * (1f - k),
            y * (1f - k) - s * 24f,
            if (scale != null) 1f + (scale - 1f) * (1f - k) else 1f,
        )
    }

    fun head(): Mv = mv(0f, 0.25f, y = 8f)

    fun pen(a: Float, b: Float): Float = easeOut(en(a, b))
    fun fadeIn(a: Float, b: Float, max: Float = 1f): Float = max * en(a, b) * fade

    /** Caption reveal progress for this scene. */
    fun reveal(): Float = cl((d + 0.42f) / 0.42f)

}
