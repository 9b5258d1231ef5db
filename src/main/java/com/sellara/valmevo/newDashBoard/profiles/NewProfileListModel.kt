package com.sellara.valmevo.newDashBoard.profiles

import com.google.gson.annotations.SerializedName

/**
 * One birth profile of the user, as the server lists it under user/profile/user-id/{userId} and
 * as ProfileListManager keeps it on the device. Date parts are numbers; coordinates and the time
 * zone are the strings the server sends.
 */
data class NewProfileListModel(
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
    @SerializedName("is_unknown_time") val isUnknownTime: Boolean = false,
    @SerializedName("is_primary") val isPrimary: Boolean = false,
    @SerializedName("is_premium") val isPremium: Boolean = false,
    @SerializedName("is_premium_used") val isPremiumUsed: Boolean = false,
    @SerializedName("email") val email: String? = null,
    @SerializedName("access_for") val accessFor: List<String>? = null
)
