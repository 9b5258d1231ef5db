package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

/**
 * Message data containing paginateKey and list of messages
 */
data class ChatMessageData(
    @SerializedName("messages")
    val messages: List<Message>?,

    @SerializedName("paginateKey")
    val paginateKey: String
)
