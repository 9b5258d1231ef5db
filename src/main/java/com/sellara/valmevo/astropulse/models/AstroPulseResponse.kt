/*
 * Pairs the success flag, numeric status and pulse_status flag with a message and the pulse
 * payload.
 */
package com.sellara.valmevo.astropulse.models

data class AstroPulseResponse(
    val success: Boolean,
    val status: Int,
    val pulse_status: Boolean,
    val message: String,
    val response: AstroPulseData
)
