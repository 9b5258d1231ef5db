package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

/**
 * Represents the body of the request for creating a new chat session.
 */
data class MatchMakingChatSessionRequest(
    @SerializedName("session_name")
    val sessionName: String,
    @SerializedName("profile")
    val profile: MatchMakingProfile,
    @SerializedName("astrologer_info")
    val astrologerInfo: AstrologerInfo
)
