package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

// A progressed aspect that turns exact during the period.
data class LjProgressedAspect(
    @SerializedName("id") val id: String? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("effect") val effect: String? = null,
    @SerializedName("note") val note: String? = null,
    @SerializedName("area") val area: String? = null,
)
