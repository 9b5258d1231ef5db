/*
 * Handles each chat session id by waiting for the astrologer list, picking the ACG_EXPERT entry,
 * and opening ChattingScreen with the session, profile and astrologer details. The id is then
 * reset to null.
 */
package com.sellara.valmevo.astrocartography.view

import android.content.Intent
import android.util.Log

import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChattingScreen

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal class ChatSessionCollector(
    private val acg: Acg
) : FlowCollector<String?> {
    override suspend fun emit(sessionId: String?) {
        // Null or blank ids are skipped, so the null written at the end of this method does not
        // open another screen.
        if (sessionId.isNullOrBlank()) return
        Log.d("ACG_CHAT", "Session received: $sessionId")

        acg.chatViewModel.fetchAstrologers()
        val astrologers = acg.chatViewModel.astrologers
            .filterNotNull()
            .first()          // suspend until data arrives

        // pick the ACG_EXPERT, fall back to a known name
        val acgExpert = astrologers.firstOrNull { it.type == "ACG_EXPERT" }
        val expertName = acgExpert?.fullName ?: "Nora Westbrook"

        // Extras are looked up by key, so these key strings must match the ones the chat screen
        // reads.
        val intent = Intent(acg, ChattingScreen::class.java).apply {
            putExtra("chatSessionId", sessionId)
            putExtra("SELECTED_PROFILE_NAME", acg.selectedProfile.name)
            putExtra("ASTROLOGER_NAME", expertName)
            putExtra("ASTROLOGER_TYPE", "ACG_EXPERT")
        }
        acg.startActivity(intent)

        // Runs only after startActivity, so the id is cleared once the chat screen has been
        // requested.
        acg.chatViewModel._sessionId_acg.value = null
    }
}
