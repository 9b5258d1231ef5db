package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

/** The session a POST chat-session created. */
data class ChatSessionData(
    @SerializedName("session_id") val sessionId: String?,
    @SerializedName("session_name") val sessionName: String?,
    @SerializedName("created_at") val createdAt: String?
)
