package com.sellara.valmevo.astropulse.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

// Requests the next page once the last visible index reaches the second-to-last item.
internal class LoadMoreCollector(
    private val listState: LazyListState,
    private val isLoading: Boolean,
    private val hasMorePages: Boolean,
    private val onLoadMore: () -> Unit,
) : FlowCollector<Int?> {
    /**
     * value is the last visible index. With 10 items, a request happens only when value is exactly
     * 8, so a scroll that jumps straight past 8 sends none.
     */
    override suspend fun emit(value: Int?) {
        val lastVisibleItem = value
        val totalItems = listState.layoutInfo.totalItemsCount
        // totalItems > 0 guards the empty list, where totalItems - 2 would be -2.
        if (lastVisibleItem != null && lastVisibleItem == totalItems - 2 && totalItems > 0) {
            // Both flags are captured at construction, so the check uses the values from when this
            // collector was built.
            if (!isLoading && hasMorePages) {
                onLoadMore()
            }
        }
    }
}
