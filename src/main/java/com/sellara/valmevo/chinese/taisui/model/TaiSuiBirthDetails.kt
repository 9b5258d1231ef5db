package com.sellara.valmevo.chinese.taisui.model

import com.google.gson.annotations.SerializedName

/** Birth details. */
data class TaiSuiBirthDetails(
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
