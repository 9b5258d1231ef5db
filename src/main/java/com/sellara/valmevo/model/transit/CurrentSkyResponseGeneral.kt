/*
 * Wraps a ResponseGeneral payload with a message, a numeric status and a success flag.
 */
package com.sellara.valmevo.model.transit

data class CurrentSkyResponseGeneral(
    val message: String,
    val response: ResponseGeneral,
    val status: Int,
    val success: Boolean
)
