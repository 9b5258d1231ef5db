/*
 * Reports a success flag, a status code that may be null, and a message.
 */
package com.sellara.valmevo.astropulse.models

data class CurateFeedbackPostResponse(
    val success: Boolean,
    val status: Int?,
    val message: String
)
