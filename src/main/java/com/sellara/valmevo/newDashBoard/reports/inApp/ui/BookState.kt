package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.util.lerp
import kotlin.math.PI
import kotlin.math.sin

/**
 * Page-turn state shared by the book reader.
 *
 * The turn is driven by a single [fingerX] in `[TURNED_X, FLAT_X]` ([FLAT_X]
 * lying flat, [TURNED_X] fully turned over). [curlPage] is the page index of
 * the lifted leaf and is [IDLE] (-1) while nothing is mid-flight; it stays set
 * through the settle animation and clears only once the settle has finished.
 */
class BookState(
    initialPage: Int,
    val pageCount: Int,
) {
    private val currentPageState = mutableIntStateOf(initialPage)
    private val curlPageState = mutableIntStateOf(IDLE)
    private val fingerXState = mutableFloatStateOf(FLAT_X)
    /**
     * FLAT_X is 1f, so the finger and corner start at the bottom.
     */
    private val fingerYState = mutableFloatStateOf(FLAT_X)
    private val cornerYState = mutableFloatStateOf(FLAT_X)
    private var forwardTurn = true

    /** Index of the page currently shown; a completed turn steps it by one. */
    var currentPage: Int
        get() = currentPageState.intValue
        private set(value) { currentPageState.intValue = value }

    /** Page index of the lifted leaf, or [IDLE]. */
    var curlPage: Int
        get() = curlPageState.intValue
        private set(value) { curlPageState.intValue = value }

    var fingerX: Float
        get() = fingerXState.floatValue
        private set(value) { fingerXState.floatValue = value }

    var fingerY: Float
        get() = fingerYState.floatValue
        private set(value) { fingerYState.floatValue = value }

    /** Height the corner is held at (0 = top, 1 = bottom). */
    var cornerY: Float
        get() = cornerYState.floatValue
        private set(value) { cornerYState.floatValue = value }

    /** True while the lifted leaf is held by a drag or animating to rest. */
    val isTurning: Boolean get() = curlPage != IDLE

    /** Shows [page], clamped to the valid range; ignored while a turn is in progress. */
    fun jumpTo(page: Int) {
        if (isTurning) return
        // This needs pageCount of at least 1, because coerceIn throws when the range is empty.
        currentPage = page.coerceIn(0, pageCount - 1)
    }

    /**
     * Picks up the page for a new turn. [fromTop] selects which corner the page
     * folds at. Returns false when the turn isn't possible (already turning or
     * settling, or at the first/last page).
     */
    fun beginDrag(forward: Boolean, fromTop: Boolean): Boolean {
        // Settling also blocks new drags, so no turn can start while the released leaf animates.
        if (settling || isTurning) return false
        if (forward && currentPage >= pageCount - 1) return false
        if (!forward && currentPage <= 0) return false
        forwardTurn = forward
        // A backward turn lifts the previous page, which starts fully turned over and is laid
        // back.
        curlPage = if (forward) currentPage else currentPage - 1
        cornerY = if (fromTop) 0f else FLAT_X
        fingerX = if (forward) FLAT_X else TURNED_X
        fingerY = cornerY
        return true
    }

    /** Applies accumulated drag deltas for an in-flight [beginDrag]. */
    fun dragTo(dx: Float, dy: Float) {
        if (!isTurning) return
        val base = if (forwardTurn) FLAT_X else TURNED_X
        fingerX = (base + dx).coerceIn(TURNED_X, FLAT_X)
        // Half of the vertical drag is applied. E.g. dy 0.4 moves the finger 0.2, clamped to 0..1.
        fingerY = (cornerY + dy * VERTICAL_FOLLOW).coerceIn(0f, 1f)
    }

    /** Settles an in-flight drag, committing the turn when it's far/fast enough. */
    suspend fun endDrag(velocityX: Float) {
        if (!isTurning || settling) return
        val traveled = if (forwardTurn) FLAT_X - fingerX else fingerX - TURNED_X
        // A forward turn moves the finger toward negative x, so its velocity is negated to make
        // "toward completion" positive for both directions.
        val signedVelocity = if (forwardTurn) -velocityX else velocityX
        // A fling past 900 decides on its own in either direction; in between, distance decides.
        // E.g. a forward release at fingerX 0.6 has traveled 0.4, over 0.3, so it completes.
        val complete = signedVelocity > FLING_VELOCITY ||
            (signedVelocity > -FLING_VELOCITY && traveled > COMPLETE_FRACTION)
        settle(complete, lift = 0f)
    }

    /** Taps turn the page by animating from the corner with a short lift along the way. */
    suspend fun turn(forward: Boolean) {
        if (!beginDrag(forward, fromTop = false)) return
        settle(complete = true, lift = TAP_LIFT)
    }

    private var settling = false

    private suspend fun settle(complete: Boolean, lift: Float) {
        settling = true
        try {
            val fromX = fingerX
            val fromY = fingerY
            // A completed forward turn and a cancelled backward turn both end fully turned; the
            // other two cases end flat, so a completed backward turn lays the previous leaf back
            // down.
            val toX = if (complete == forwardTurn) TURNED_X else FLAT_X
            animate(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = tween(TURN_MILLIS, easing = FastOutSlowInEasing),
            ) { fraction, _ ->
                // The page returns to the corner's height, arcing up by [lift]
                // mid-way (zero for drags).
                fingerX = lerp(fromX, toX, fraction)
                // Y grows downward, so subtracting lifts the page. The sine peaks at fraction 0.5,
                // so a tap from the bottom corner reaches 1 - 0.2 = 0.8 there.
                fingerY = lerp(fromY, cornerY, fraction) - lift * sin(fraction * PI.toFloat())
            }
            // Commit the turn once the animation has finished.
            if (complete) currentPage += if (forwardTurn) 1 else -1
        } finally {
            // Release the lifted leaf, also when the animation is cancelled.
            curlPage = IDLE
            settling = false
        }
    }

    companion object {
        const val IDLE = -1
        /** Finger position when the whole leaf lies flat; the live turn spans [TURNED_X, FLAT_X]. */
        const val FLAT_X = 1f
        /** Finger position when the leaf is fully turned over. */
        const val TURNED_X = -1.1f
        private const val TURN_MILLIS = 420
        /** Distance the finger must travel for a released drag to complete the turn. */
        private const val COMPLETE_FRACTION = 0.3f
        /** Horizontal release speed that decides the turn regardless of distance. */
        private const val FLING_VELOCITY = 900f
        /** Fraction of a vertical drag applied to the finger. */
        private const val VERTICAL_FOLLOW = 0.5f
        /** How far a tap's page arcs up while settling. */
        private const val TAP_LIFT = 0.2f
    }
}
