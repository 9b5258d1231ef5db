package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

/**
 * Request model for sending chat message
 */
data class ChatMessageRequest(
    @SerializedName("session_id")
    val sessionId: String,

    @SerializedName("user_query")
    val userQuery: String,

    @SerializedName("is_india")
    val isIndia: Boolean,

    @SerializedName("current_profile")
    val currentProfile: CurrentProfile,

    @SerializedName("chat_type")
    val chatType: String = "PAID",
)
