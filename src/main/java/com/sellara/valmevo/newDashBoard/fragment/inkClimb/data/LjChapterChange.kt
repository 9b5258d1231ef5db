package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

// The date one chapter (by id) hands over to the next.
data class LjChapterChange(
    @SerializedName("date") val date: String? = null,
    @SerializedName("from") val from: String? = null,
    @SerializedName("to") val to: String? = null,
    @SerializedName("note") val note: String? = null,
)
