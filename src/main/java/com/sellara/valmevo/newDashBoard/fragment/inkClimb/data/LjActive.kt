package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

/** An entry in effect at the start of the period. */
data class LjActive(
    @SerializedName("id") val id: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("house") val house: Int? = null,
    @SerializedName("effect") val effect: String? = null,
    @SerializedName("note") val note: String? = null
)
