package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

/** Rating of one bot message (chat-feedback/{message_id}). */
data class SubmitRatingRequest(
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("rating") val rating: String
)
