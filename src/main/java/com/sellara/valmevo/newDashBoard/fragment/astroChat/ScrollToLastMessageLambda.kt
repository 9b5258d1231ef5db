/*
 * Jumps without animation to the final message once history has loaded and messages exist, after a
 * 100 ms pause.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

class ScrollToLastMessageLambda(
    private val chatSessionHistoryLoad: Boolean,
    private val listState: LazyListState,
    private val messageHistory: State<List<Message>>
) {
    suspend fun execute() {
        if (chatSessionHistoryLoad && !messageHistory.value.isEmpty()) {
            delay(100L)
            // The size is read after the delay, so 15 messages give index 14, and the empty check
            // keeps it from being -1.
            listState.scrollToItem(messageHistory.value.size - 1)
            Log.d("CHATTING_LOG", "Scrolled to last message at index ${messageHistory.value.size - 1}")
        }
    }
}
