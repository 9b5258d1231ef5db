package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

// The gap in points between the best and the worst month.
data class LjSwing(
    @SerializedName("points") val points: Int? = null,
)
