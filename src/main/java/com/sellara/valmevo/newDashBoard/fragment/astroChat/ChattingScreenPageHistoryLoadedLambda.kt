/*
 * Clears the history-loading flag once the first history has arrived, meaning no load is running
 * and at least one message exists.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class ChattingScreenPageHistoryLoadedLambda(
    private val isChatSessionHistoryLoading: MutableState<Boolean>,
    private val isLoading: State<Boolean>,
    private val messageHistory: State<List<Message>>
) {
    fun execute() {
        // While loading or empty this does nothing, so repeated calls only clear the flag once.
        if (isChatSessionHistoryLoading.value && !isLoading.value && !messageHistory.value.isEmpty()) {
            isChatSessionHistoryLoading.value = false
            Log.d("CHATTING_LOG_LOADER", "Chat history loaded, isChatSessionHistoryLoading set to false")
        }
    }
}
