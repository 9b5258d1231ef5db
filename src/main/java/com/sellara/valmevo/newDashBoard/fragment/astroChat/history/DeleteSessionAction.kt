/*
 * Click handler that marks a session for deletion: it stores the session's id in the shared state
 * first, then raises the flag that shows the delete confirmation dialog.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.history

import androidx.compose.runtime.MutableState

import com.sellara.valmevo.newDashBoard.fragment.astroChat.Session

internal class DeleteSessionAction(
    private val session: Session,
    private val sessionToDelete: MutableState<String?>,
    private val showDeleteDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        ChatHistoryScreen.setSessionToDelete(sessionToDelete, session.sessionId)
        ChatHistoryScreen.setShowDeleteDialog(showDeleteDialog, true)
    }
}
