package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

// Kundli profile as returned by the API
data class Profile(

    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("gender") val gender: String,
    @SerializedName("birth_date") val birthDate: Int,
    @SerializedName("birth_month") val birthMonth: Int,
    @SerializedName("birth_year") val birthYear: Int,
    @SerializedName("birth_hour") val birthHour: Int,
    @SerializedName("birth_min") val birthMin: Int,
    @SerializedName("birth_lat") val birthLat: String,
    @SerializedName("birth_lon") val birthLon: String,
    @SerializedName("birth_place") val birthPlace: String,
    @SerializedName("birth_timezone") val birthTimezone: String,
    @SerializedName("birth_country") val birthCountry: String

)
