package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.util.Log
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.transformWhile

class ChatListScrollCollector(
    private val listState: LazyListState,
    private val viewModel: ChattingViewModel,
    private val chatSessionId: String,
    private val isLoading: State<Boolean>,
    private val isPaginating: MutableState<Boolean>,
    private val messageHistory: State<List<Message>>
) : FlowCollector<List<LazyListItemInfo>> {
    override suspend fun emit(value: List<LazyListItemInfo>) {
        // Null when nothing is laid out, which skips pagination.
        val firstVisibleIndex = value.firstOrNull()?.index
        val totalItems = listState.layoutInfo.totalItemsCount
        Log.d("SCROLL_LOG", "First visible index: $firstVisibleIndex, Total items: $totalItems, Visible items: ${value.size}, isLoading: ${isLoading.value}")
        // Load older history once the user scrolls close to the top of the list
        if (firstVisibleIndex != null && firstVisibleIndex <= 3 && totalItems > 0 && !isLoading.value && !isPaginating.value) {
            // Set before the request so that later emissions inside the top four items don't start
            // a second load.
            isPaginating.value = true
            viewModel.loadMoreChatHistory(chatSessionId)
            Log.d("SCROLL_LOG", "Loading more history, near top")
            // The counts taken before the load are the baseline for restoring the scroll position
            // once the message count changes; the wait ends once that page is placed.
            snapshotFlow { messageHistory.value.size }
                .transformWhile { size -> emit(size); isPaginating.value }
                .collect(PaginationScrollCollector(totalItems, firstVisibleIndex, listState, isPaginating))
        }
    }
}
