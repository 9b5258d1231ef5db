/*
 * Animates the chat list to its newest message, reading the current history size from shared
 * Compose state.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

/**
 * Scroll to the latest message in the chat.
 */
internal class ScrollToLatest2(
    private val listState: LazyListState,
    private val messageHistory: State<List<Message>>
) {
    suspend operator fun invoke() {
        // The last item's index is size - 1, so with 3 messages the list scrolls to index 2.
        listState.animateScrollToItem(messageHistory.value.size - 1)
    }
}
