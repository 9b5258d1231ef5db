/*
 * Turns the scroll position into reading progress. Unscrolled content gives 0, a list that can no
 * longer scroll forward gives 1, and any position between is computed from the current layout by
 * readingProgressOf.
 */
package com.sellara.valmevo.blog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

// Receives (first visible item index, first visible item offset) and updates the reading progress.
internal class BlogReadingProgressCollector(
    private val listState: LazyListState,
    private val hasScrolled: MutableState<Boolean>,
    private val progress: MutableState<Float>
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        val firstIndex = value.first
        val firstOffset = value.second
        // A non-zero offset alone counts, so scrolling within the first item already marks the
        // content as scrolled.
        val hasContentScrolled = firstIndex > 0 || firstOffset > 0
        hasScrolled.value = hasContentScrolled
        progress.value =
            if (!hasContentScrolled) {
                0f
            } else if (!listState.canScrollForward) {
                1f
            } else {
                readingProgressOf(listState.layoutInfo)
            }
    }
}
