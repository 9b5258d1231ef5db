package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

// The progressed moon position.
data class LjProgressedMoon(
    @SerializedName("zodiac_sign") val zodiacSign: String? = null,
    @SerializedName("house") val house: Int? = null,
)
