/*
 * Keeps a banner's collapse offset in sync with nested scrolling. Upward deltas shrink the shared
 * offset before the child scrolls, and downward deltas the child left unused grow it back. The
 * offset stays between minus collapseRangePx and zero.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

internal class BannerNestedScrollConnection(
    private val collapseRangePx: Float,
    private val bannerOffsetPx: MutableFloatState,
) : NestedScrollConnection {
    // Upward scroll collapses the banner first and consumes the part it used.
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (available.y >= 0f) return Offset.Zero
        val previous = bannerOffsetPx.floatValue
        bannerOffsetPx.floatValue =
            (bannerOffsetPx.floatValue + available.y).coerceIn(-collapseRangePx, 0f)
        // Returning only the change actually applied lets the child scroll the rest. For example,
        // with a range of 100, an offset of -80 and -50 available, the offset clamps to -100, so
        // -20 is consumed and -30 passes on.
        return Offset(0f, bannerOffsetPx.floatValue - previous)
    }

    // Downward scroll left over by the child expands the banner again.
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset {
        if (available.y <= 0f) return Offset.Zero
        val previous = bannerOffsetPx.floatValue
        bannerOffsetPx.floatValue =
            (bannerOffsetPx.floatValue + available.y).coerceIn(-collapseRangePx, 0f)
        return Offset(0f, bannerOffsetPx.floatValue - previous)
    }
}
