/*
 * Carries the current latitude, longitude, timezone and place, all kept as strings.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each property from the snake_case JSON key in its annotation, not from the property
 * name.
 */
data class CurrentProfile(
    @SerializedName("current_lat")
    val currentLat: String,
    @SerializedName("current_lon")
    val currentLon: String,
    @SerializedName("current_timezone")
    val currentTimezone: String,
    @SerializedName("current_place")
    val currentPlace: String
)
