package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

// A natal angle (ascendant / midheaven).
data class LjPoint(
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("zodiac_sign") val zodiacSign: String? = null,
)
