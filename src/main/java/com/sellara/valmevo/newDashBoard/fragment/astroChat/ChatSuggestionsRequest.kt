package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

// Request body
data class ChatSuggestionsRequest(
    @SerializedName("astrologer_type")
    val astrologerType: String
)
