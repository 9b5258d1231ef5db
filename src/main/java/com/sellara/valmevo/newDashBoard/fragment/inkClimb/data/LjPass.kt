package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

// A pass point: a single date.
data class LjPass(
    @SerializedName("date") val date: String? = null,
)
