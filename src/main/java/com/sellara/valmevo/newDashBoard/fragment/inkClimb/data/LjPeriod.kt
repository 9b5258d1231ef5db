package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

// A period (start/end plus a tense).
data class LjPeriod(
    @SerializedName("start") val start: String? = null,
    @SerializedName("end") val end: String? = null,
    @SerializedName("tense") val tense: String? = null,
)
