package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

// A reference (by id) to the event that drives a month, with its effect.
data class LjDriver(
    @SerializedName("ref") val ref: String? = null,
    @SerializedName("effect") val effect: String? = null,
)
