package com.sellara.valmevo.chartTab.model.chartModel

import com.google.gson.annotations.SerializedName

/**
 * A house with its sign and degree.
 */
data class House(
    @SerializedName("house")
    val house: Int,

    @SerializedName("sign")
    val sign: String,

    @SerializedName("degree")
    val degree: Double
)
