/*
 * Serializable wrapper pairing a status code, success flag and message with one
 * BirthChartDashboardPayloadV3; decoding requires every field.
 */
package com.sellara.valmevo.chartTab.model.uiModel

import kotlinx.serialization.Serializable

@Serializable
data class BirthChartResponseV3(
    val status: Int,
    val success: Boolean,
    val message: String,
    val response: BirthChartDashboardPayloadV3
)
