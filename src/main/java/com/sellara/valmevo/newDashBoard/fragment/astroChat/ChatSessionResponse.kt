/*
 * Models the chat session reply that Gson parses.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a missing key can leave a non-null field null.
 */
data class ChatSessionResponse(
    @SerializedName("status")
    val status: Int,

    @SerializedName("success")
    val success: Boolean,

    @SerializedName("message")
    val message: String,

    @SerializedName("response")
    val response: ChatSessionData
)
