package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

/**
 * Standard response model for chat message API
 */
data class ChatMessageResponse(
    @SerializedName("status")
    val status: Int,

    @SerializedName("success")
    val success: Boolean,

    @SerializedName("message")
    val message: String,

    @SerializedName("response")
    val response: Any?
)
