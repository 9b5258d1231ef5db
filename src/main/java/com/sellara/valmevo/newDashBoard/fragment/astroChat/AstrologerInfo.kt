package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

/**
 * The astrologer a chat session talks to, as sent with a new session and returned in its history.
 */
data class AstrologerInfo(
    @SerializedName("type") val type: String,
    @SerializedName("full_name") val fullName: String
)
