/*
 * Animates the list to the newest message after a 100 ms pause whenever the history holds
 * messages.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

class ScrollToLatestMessageLambda(
    private val listState: LazyListState,
    private val lastSentMessage: MutableState<String?>,
    private val messageHistory: State<List<Message>>
) {
    suspend fun execute() {
        // A pending sent message passes this check alone, but the inner check still skips
        // scrolling on an empty list.
        if (lastSentMessage.value != null || messageHistory.value.isNotEmpty()) {
            if (messageHistory.value.isNotEmpty()) {
                delay(100L)
                // The size is read again after the pause, so messages added meanwhile are
                // included.
                listState.animateScrollToItem(messageHistory.value.size - 1)
                Log.d("CHATTING_LOG", "Scrolled to latest message at index ${messageHistory.value.size - 1}")
            }
        }
    }
}
