package com.sellara.valmevo.astropulse.models

//astro pulse status
data class AstroPulseStatusResponse(
    val success: Boolean,
    val status: Int,
    val message: String,
    val response: StatusData
)
