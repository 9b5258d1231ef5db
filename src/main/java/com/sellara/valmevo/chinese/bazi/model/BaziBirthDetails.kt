/*
 * Describes a birth moment and place: date and clock time, seconds defaulting to zero, a
 * fractional timezone offset and coordinates.
 */
package com.sellara.valmevo.chinese.bazi.model

import com.google.gson.annotations.SerializedName

data class BaziBirthDetails(
    val date: Int,
    val month: Int,
    val year: Int,
    val hour: Int,
    val minute: Int,
    val second: Int = 0,
    @SerializedName("timezone_offset") val timezoneOffset: Double,
    val latitude: Double,
    val longitude: Double
)
