/*
 * Decodable reply envelope holding a numeric status, a success flag, message text and a nested
 * Response payload.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model

import kotlinx.serialization.Serializable

@Serializable
data class BirthChartResponse(
    val status: Int,
    val success: Boolean,
    val message: String,
    val response: Response
)
