/*
 * Click handler that starts the chatting activity for a history session, passing its id, two flags
 * asking to load the chat history with a loading state, the session's profile name, and the
 * astrologer's name and type as extras.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.history

import android.content.Context
import android.content.Intent

import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChattingScreen
import com.sellara.valmevo.newDashBoard.fragment.astroChat.Session

internal class OpenChatSessionAction(private val context: Context, private val session: Session) : Function0<Unit> {
    override fun invoke() {
        val intent = Intent(context, ChattingScreen::class.java)
        intent.putExtra("chatSessionId", session.sessionId)
        intent.putExtra("loadChatHistory", true)
        intent.putExtra("loadChatHistoryLoading", true)
        intent.putExtra("SELECTED_PROFILE_NAME", session.sessionProfile)
        intent.putExtra("ASTROLOGER_NAME", session.astrologerInfo.fullName)
        intent.putExtra("ASTROLOGER_TYPE", session.astrologerInfo.type)
        context.startActivity(intent)
    }
}
