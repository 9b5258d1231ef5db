/*
 * Gson fills one house entry per object by reading the house, sign and degree JSON keys.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

import com.google.gson.annotations.SerializedName

data class House(
    @SerializedName("house")
    val house: Int,
    @SerializedName("sign")
    val sign: String,
    @SerializedName("degree")
    val degree: Double
)
