package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

// ── Natal chart summary.
data class LjNatal(
    @SerializedName("sun_zodiac_sign") val sunSign: String? = null,
    @SerializedName("moon_zodiac_sign") val moonSign: String? = null,
    @SerializedName("ascendant") val ascendant: LjPoint? = null,
    @SerializedName("midheaven") val midheaven: LjPoint? = null,
    @SerializedName("chart_ruler") val chartRuler: String? = null,
    @SerializedName("sect") val sect: String? = null,
    @SerializedName("strongest_body") val strongestBody: String? = null,
    @SerializedName("strengths") val strengths: List<LjStrength>? = null,
)
