/*
 * Wraps a Response with a message, an integer status and a success flag, which are separate fields
 * that nothing here ties together.
 */
package com.sellara.valmevo.model.transit

data class DataItemResponse(
    val message: String,
    val response: Response,
    val status: Int,
    val success: Boolean
)
