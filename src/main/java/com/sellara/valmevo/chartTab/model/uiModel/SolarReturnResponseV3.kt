/*
 * Serializable wrapper that pairs a numeric status, a success flag and a message with a Response
 * payload.
 */
package com.sellara.valmevo.chartTab.model.uiModel

import kotlinx.serialization.Serializable

@Serializable
data class SolarReturnResponseV3(
    val status: Int,
    val success: Boolean,
    val message: String,
    val response: Response
)
