/*
 * Gson model of one house: its number, sign name and degree.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.model

import com.google.gson.annotations.SerializedName

data class House(
    @SerializedName("house")
    val house: Int,

    @SerializedName("sign")
    val sign: String,

    @SerializedName("degree")
    val degree: Double
)
