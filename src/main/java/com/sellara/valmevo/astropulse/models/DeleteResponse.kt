/*
 * Reports a success flag, a status code that is never null, and a message.
 */
package com.sellara.valmevo.astropulse.models

data class DeleteResponse(
    val success: Boolean,
    val status: Int,
    val message: String
)
