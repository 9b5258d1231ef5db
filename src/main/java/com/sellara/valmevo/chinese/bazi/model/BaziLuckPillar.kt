/*
 * Gson model for one luck pillar, read from the pillars list of BaziLuckPillars.
 */
package com.sellara.valmevo.chinese.bazi.model

import com.google.gson.annotations.SerializedName

/**
 * Ages are Double, so fractional values survive parsing, while years are Int; any absent key stays
 * null.
 */
data class BaziLuckPillar(
    @SerializedName("from_age") val fromAge: Double? = null,
    @SerializedName("from_year") val fromYear: Int? = null,
    val nayin: String? = null,
    val sequence: Int? = null,
    @SerializedName("ten_god") val tenGod: String? = null,
    @SerializedName("to_age") val toAge: Double? = null,
    @SerializedName("to_year") val toYear: Int? = null,
    val ganzhi: BaziGanzhi? = null,
    val keywords: List<String>? = null
)
