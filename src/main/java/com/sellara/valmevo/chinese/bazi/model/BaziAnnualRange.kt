/*
 * Pairs a start and end year under snake_case JSON keys, defaulting to 2024 through 2027.
 */
package com.sellara.valmevo.chinese.bazi.model

import com.google.gson.annotations.SerializedName

data class BaziAnnualRange(
    @SerializedName("from_year") val fromYear: Int = 2024,
    @SerializedName("to_year") val toYear: Int = 2027
)
