/*
 * Wraps a LilithData payload together with a status code, a success flag and a message.
 */
package com.sellara.valmevo.calculators.model

data class LilithResponse(
    val status: Int,
    val success: Boolean,
    val message: String,
    val response: LilithData
)
