/*
 * Holds the chat session request body that Gson serializes to JSON.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

/**
 * SerializedName keeps the JSON keys in snake_case, such as astrologer_info.
 */
data class ChatSessionRequest(
    @SerializedName("session_name")
    val sessionName: String,

    @SerializedName("profile")
    val profile: Profile,

    @SerializedName("astrologer_info")
    val astrologerInfo: AstrologerInfo
)
