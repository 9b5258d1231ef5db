/*
 * Observes the list layout and emits the index of the last visible item, or null when none are
 * visible, to the pagination collector.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.history

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

internal suspend fun lastVisibleItemCollector(listState: LazyListState, viewModel: HistoryViewModel) {
    snapshotFlow {
        listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
    }.collect(PaginationCollector(listState, viewModel))
}
