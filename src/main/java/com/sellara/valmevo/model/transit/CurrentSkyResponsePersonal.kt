/*
 * Uses the same message, status and success envelope, but around a CurrentResponse payload.
 */
package com.sellara.valmevo.model.transit

data class CurrentSkyResponsePersonal(
    val message: String,
    val response: CurrentResponse,
    val status: Int,
    val success: Boolean
)
