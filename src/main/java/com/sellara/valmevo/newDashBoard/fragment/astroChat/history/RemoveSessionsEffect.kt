/*
 * Deletes each session id queued in the shared set through the view model after a half-second
 * pause, then clears the set; an empty set returns at once.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.history

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun removeSessionsEffect(sessionsToRemove: MutableState<Set<String>>, viewModel: HistoryViewModel) {
    if (ChatHistoryScreen.readSessionsToRemove(sessionsToRemove).isEmpty()) {
        return
    }
    delay(500L)
    for (sessionId in ChatHistoryScreen.readSessionsToRemove(sessionsToRemove)) {
        viewModel.deleteChatSession(sessionId)
    }
    ChatHistoryScreen.setSessionsToRemove(sessionsToRemove, emptySet())
}
