/*
 * Holds an outcome as a success flag, a numeric status and a message.
 */
package com.sellara.valmevo.astropulse.models

data class AstroPulseFeedbackResponse(
    val success: Boolean,
    val status: Int,
    val message: String
)
