/*
 * Receives last-visible-item indices and asks the view model for the next page once the list end
 * is reached.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.history

import android.util.Log

import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.flow.FlowCollector

internal class PaginationCollector(
    private val listState: LazyListState,
    private val viewModel: HistoryViewModel
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        val total = listState.layoutInfo.totalItemsCount
        val paginateKey = viewModel.getPaginateKey()
        val isLoading = viewModel.isLoading.value
        // The total, key and loading flag are read on each emission, so the check below uses
        // current values.
        Log.d(
            "SCROLL_LOG",
            "Last visible index: " + value + ", Total items: " + total + ", PaginateKey: " + paginateKey + ", isLoading: " + isLoading
        )
        // Request the next page once the last item becomes visible
        if (value != null && total > 0 && value == total - 1 && !isLoading && paginateKey != null && paginateKey != "") {
            // Example: with 20 items, index 19 triggers a load. Index 18, a null or empty key, or
            // a load already running skips it, and an empty list never triggers.
            Log.d("SCROLL_LOG", "Last item visible, calling loadNextPage")
            viewModel.loadNextPage()
            Log.d("SCROLL_LOG", "Loading next page with paginateKey: $paginateKey")
        }
    }
}
