/*
 * Reports a success flag, a non-null status and a message, the same shape as DeleteResponse.
 */
package com.sellara.valmevo.astropulse.models

data class LikeResponse(
    val success: Boolean,
    val status: Int,
    val message: String
)
