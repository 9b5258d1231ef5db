/*
 * Sends a preset question once, but only into an idle session that has a non-blank id and no
 * message history. The question goes into the shared text state, and then the caller's send
 * callback runs.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

suspend fun autoSendInitialQuestion(
    initialQuestion: String?,
    chatSessionId: String,
    sendCurrentMessage: () -> Unit,
    hasAutoSentInitialQuestion: MutableState<Boolean>,
    isLoading: State<Boolean>,
    messageHistory: State<List<Message>>,
    messageText: MutableState<String>,
) {
    // Both a one-time flag and a missing or blank question stop this before any delay.
    if (hasAutoSentInitialQuestion.value || initialQuestion.isNullOrBlank()) return

    // Only auto-send into a fresh, idle session
    if (chatSessionId.isNotBlank() &&
        !isLoading.value &&
        messageHistory.value.isEmpty()
    ) {
        // The session checks above are not repeated after this 250 ms pause.
        delay(250)
        messageText.value = initialQuestion
        // Setting the flag before sending makes any later call return at the first check.
        hasAutoSentInitialQuestion.value = true
        sendCurrentMessage()
    }
}
