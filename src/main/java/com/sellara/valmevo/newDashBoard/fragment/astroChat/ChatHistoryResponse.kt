package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

/**
 * Top level response model for chat history API
 */
data class ChatHistoryResponse(
    @SerializedName("status")
    val status: Int,

    @SerializedName("success")
    val success: Boolean,

    @SerializedName("message")
    val message: String,

    @SerializedName("response")
    val response: ChatMessageData?
)
