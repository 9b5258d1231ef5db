package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

// ── Overall summary: score, tone, verdict and month counts.
data class LjOverall(
    @SerializedName("score") val score: Int? = null,
    @SerializedName("tone") val tone: String? = null,
    @SerializedName("verdict") val verdict: String? = null,
    @SerializedName("good_months") val goodMonths: Int? = null,
    @SerializedName("steady_months") val steadyMonths: Int? = null,
    @SerializedName("tough_months") val toughMonths: Int? = null,
    @SerializedName("swing") val swing: LjSwing? = null,
    @SerializedName("undercurrents") val undercurrents: List<LjUndercurrent>? = null,
)
