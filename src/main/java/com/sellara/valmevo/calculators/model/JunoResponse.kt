/*
 * Wraps a JunoData payload together with a status code, a success flag and a message.
 */
package com.sellara.valmevo.calculators.model

data class JunoResponse(
    val status: Int,
    val success: Boolean,
    val message: String,
    val response: JunoData
)
