/*
 * Starts chat setup: it clears any earlier error, requests suggestions for the astrologer type,
 * then loads the session. A blank session id sets a user-facing error instead of loading.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

fun loadInitialChatSession(
    viewModel: ChattingViewModel,
    selectedAstrologerType: String?,
    chatSessionId: String,
    chatSessionHistoryLoad: Boolean,
    localErrorMessage: MutableState<String?>,
    messageHistory: State<List<Message>>,
) {
    // Clearing first means a valid id leaves no stale error from an earlier call.
    localErrorMessage.value = null
    // A null or blank type falls back to the default, so "" becomes "MODERN_ASTROLOGER".
    viewModel.loadChatSuggestions(
        selectedAstrologerType?.ifBlank { null } ?: "MODERN_ASTROLOGER"
    )

    if (chatSessionId.isNotBlank()) {
        viewModel.loadChatSession(chatSessionId, chatSessionHistoryLoad)
        Log.d(
            "CHATTING_LOG",
            "Loaded message history for sessionId: $chatSessionId, History: ${messageHistory.value}"
        )
    } else {
        localErrorMessage.value = "Something went wrong. Please start a new chat."
        Log.d("CHATTING_LOG", "Invalid chatSessionId: $chatSessionId")
    }
}
