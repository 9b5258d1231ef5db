/*
 * Has the same shape as DeleteResponse: a success flag, a non-null status and a message.
 */
package com.sellara.valmevo.astropulse.models

data class GeneratePulseResponse(
    val success: Boolean,
    val status: Int,
    val message: String
)
