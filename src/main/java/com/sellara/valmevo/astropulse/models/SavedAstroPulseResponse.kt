/*
 * Wraps a status, success flag and message around a non-null SavedResponseData payload.
 */
package com.sellara.valmevo.astropulse.models

data class SavedAstroPulseResponse(
    val status: Int,
    val success: Boolean,
    val message: String,
    val response: SavedResponseData
)
