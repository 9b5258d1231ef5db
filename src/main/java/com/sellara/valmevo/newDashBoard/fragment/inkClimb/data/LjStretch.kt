package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

// A good or tough stretch of weeks, optionally tied to a life area.
data class LjStretch(
    @SerializedName("title") val title: String? = null,
    @SerializedName("kind") val kind: String? = null,
    @SerializedName("start") val start: String? = null,
    @SerializedName("end") val end: String? = null,
    @SerializedName("weeks") val weeks: Int? = null,
    @SerializedName("area") val area: String? = null,
)
