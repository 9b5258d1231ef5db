/*
 * Holds a birth date, time and place as separate integer fields plus fractional timezone offset
 * and coordinates for Gson serialization.
 */
package com.sellara.valmevo.chinese.ziweidoushu.model

import com.google.gson.annotations.SerializedName

/**
 * Second defaults to 0; timezoneOffset maps to the timezone_offset JSON key.
 */
data class ZiWeiBirthDetails(
    val date: Int,
    val month: Int,
    val year: Int,
    val hour: Int,
    val minute: Int,
    val second: Int = 0,
    @SerializedName("timezone_offset") val timezoneOffset: Double,
    val latitude: Double,
    val longitude: Double,
)
