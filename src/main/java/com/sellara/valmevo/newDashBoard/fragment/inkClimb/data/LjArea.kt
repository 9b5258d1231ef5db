package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

// One life area across the period: its average, best and worst month (1-based) and the monthly trend.
data class LjArea(
    @SerializedName("score") val score: Int? = null,
    @SerializedName("best_month") val bestMonth: Int? = null,
    @SerializedName("worst_month") val worstMonth: Int? = null,
    @SerializedName("trend") val trend: List<Int?>? = null,
)
