package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

// Single suggestion item
data class ChatSuggestionItem(
    @SerializedName("id")
    val id: Int,

    @SerializedName("title")
    val title: String
)
