/*
 * Gson model of birth details: the date and time as separate integers, a place name, latitude and
 * longitude, and a Double time-zone offset that can hold fractional values such as 5.5.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

data class ExtraDetailsProfileDetails(
    @SerializedName("day") val day: Int,
    @SerializedName("month") val month: Int,
    @SerializedName("year") val year: Int,
    @SerializedName("hour") val hour: Int,
    @SerializedName("min") val min: Int,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
    @SerializedName("tzone") val tzone: Double,
    @SerializedName("place") val place: String
)
