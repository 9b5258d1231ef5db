/*
 * Watches which list items are visible and asks the view model for older history when the top item
 * shows. collect suspends until the calling coroutine is cancelled.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

suspend fun paginateOnScroll(
    listState: LazyListState,
    viewModel: ChattingViewModel,
    chatSessionId: String,
    isLoading: State<Boolean>,
    isPaginating: MutableState<Boolean>,
    messageHistory: State<List<Message>>,
) {
    snapshotFlow { listState.layoutInfo.visibleItemsInfo }
        .collect { visibleItems ->
            val firstVisible = visibleItems.firstOrNull()
            // Item index 0 in view means the top of the list. The isLoading and isPaginating flags
            // only gate the request; this function never sets either flag.
            if (firstVisible?.index == 0 && !isLoading.value && !isPaginating.value) {
                if (chatSessionId.isNotBlank()) {
                    viewModel.loadMoreChatHistory(chatSessionId)
                }
            }
        }
}
