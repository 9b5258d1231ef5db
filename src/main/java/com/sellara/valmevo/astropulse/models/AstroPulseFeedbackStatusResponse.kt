/*
 * Groups a success flag and a message with the feedback status payload.
 */
package com.sellara.valmevo.astropulse.models

data class AstroPulseFeedbackStatusResponse(
    val success: Boolean,
    val message: String,
    val response: AstroPulseFeedbackStatusData
)
