/*
 * Watches the list's last visible item index through a snapshot flow and hands each change to a
 * LoadMoreCollector. The call suspends until the coroutine collecting it is cancelled.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

internal suspend fun observeLoadMore(
    listState: LazyListState,
    isLoading: Boolean,
    hasMorePages: Boolean,
    onLoadMore: () -> Unit,
) {
    snapshotFlow {
        listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
    }.collect(LoadMoreCollector(listState, isLoading, hasMorePages, onLoadMore))
}
