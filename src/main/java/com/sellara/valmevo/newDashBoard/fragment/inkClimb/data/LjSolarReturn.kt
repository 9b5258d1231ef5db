package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

// A birthday (solar return) inside the period.
data class LjSolarReturn(
    @SerializedName("id") val id: String? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("sun_house") val sunHouse: Int? = null,
    @SerializedName("moon_house") val moonHouse: Int? = null,
    @SerializedName("ascendant_zodiac_sign") val ascendantSign: String? = null,
    @SerializedName("angular_bodies") val angularBodies: List<String?>? = null,
)
