/*
 * Holds one person's birth details as Gson reads them from JSON. Unlike Profile, the latitude,
 * longitude and timezone are Double numbers rather than strings.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

/**
 * Birth day, month, year, hour and minute arrive as separate Int fields, and each property name
 * repeats its JSON key exactly.
 */
data class ProfileDetails(
    @SerializedName("birth_country") val birth_country: String,
    @SerializedName("birth_date") val birth_date: Int,
    @SerializedName("birth_hour") val birth_hour: Int,
    @SerializedName("birth_lat") val birth_lat: Double,
    @SerializedName("birth_lon") val birth_lon: Double,
    @SerializedName("birth_min") val birth_min: Int,
    @SerializedName("birth_month") val birth_month: Int,
    @SerializedName("birth_place") val birth_place: String,
    @SerializedName("birth_timezone") val birth_timezone: Double,
    @SerializedName("birth_year") val birth_year: Int,
    @SerializedName("gender") val gender: String,
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String
)
