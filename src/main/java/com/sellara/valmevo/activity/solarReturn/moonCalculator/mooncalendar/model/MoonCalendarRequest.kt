package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model

import com.google.gson.annotations.SerializedName

/**
 * Model class for MoonCalendarRequest
 *
 * @property day day of the month.
 * @property month is Month Number
 * @property year is 4 Digit year as integer.
 * @property timeZone is timezone, sent as tzone.
 * @property latitude is latitude, sent as lat.
 * @property longitude is longitude, sent as lon.
 * @property hour is hour of the day.
 * @property minute is minute of the hour, sent as min.
 */
data class MoonCalendarRequest (
    val day: String,
    val month: Int,
    val year: Int,
    @SerializedName("tzone") val timeZone: String,
    @SerializedName("lat") val latitude: String,
    @SerializedName("lon") val longitude: String,
    val hour: Int,
    @SerializedName("min") val minute: Int
)
