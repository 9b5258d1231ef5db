/*
 * Animates the list to index size − 1, so a five-message history scrolls to index 4.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

suspend fun scrollToLatestItem(listState: LazyListState, messageHistory: State<List<Message>>) {
    listState.animateScrollToItem(messageHistory.value.size - 1)
}
