/*
 * Gson model wrapping the luck pillar list with its start age, start year and direction.
 */
package com.sellara.valmevo.chinese.bazi.model

import com.google.gson.annotations.SerializedName

/**
 * A missing pillars key leaves null, but an empty array gives an empty list.
 */
data class BaziLuckPillars(
    @SerializedName("days_to_jie") val daysToJie: Double? = null,
    val direction: String? = null,
    @SerializedName("start_age") val startAge: Double? = null,
    @SerializedName("start_year") val startYear: Int? = null,
    val pillars: List<BaziLuckPillar>? = null
)
