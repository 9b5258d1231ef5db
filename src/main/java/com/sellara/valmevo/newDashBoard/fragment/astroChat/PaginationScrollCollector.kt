/*
 * Receives the message count after an older page is requested and restores the scroll position
 * from the counts taken before the request. Pagination ends when the count grows or equals the old
 * total, while a smaller count leaves it running.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class PaginationScrollCollector(
    private val previousTotalItems: Int,
    private val previousFirstVisibleIndex: Int?,
    private val listState: LazyListState,
    private val isPaginating: MutableState<Boolean>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value > previousTotalItems) {
            // Shift by the number of prepended items so the previously visible message stays in place
            val addedItems = value - previousTotalItems
            // Example: with 20 items before, first visible index 2, and 30 now, 10 were added, so
            // it scrolls to index 12.
            val newScrollIndex = previousFirstVisibleIndex!! + addedItems
            listState.scrollToItem(newScrollIndex)
            Log.d("SCROLL_LOG", "Adjusted scroll to index $newScrollIndex after adding $addedItems items")
            isPaginating.value = false
        } else if (value == previousTotalItems) {
            isPaginating.value = false
            Log.d("SCROLL_LOG", "No new items added, pagination stopped")
        }
    }
}
