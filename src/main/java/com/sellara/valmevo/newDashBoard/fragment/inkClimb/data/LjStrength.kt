package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

// The natal strength (0..100) of one planet and its dignity.
data class LjStrength(
    @SerializedName("body") val body: String? = null,
    @SerializedName("strength") val strength: Int? = null,
    @SerializedName("dignity") val dignity: String? = null,
)
