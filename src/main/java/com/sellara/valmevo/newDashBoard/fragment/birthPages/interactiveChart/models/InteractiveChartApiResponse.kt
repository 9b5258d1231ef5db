/*
 * Response envelope wrapping a ChartInteractionResponse, where every field is nullable and
 * defaults to null.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

data class InteractiveChartApiResponse(
    val status: Int? = null,
    val success: Boolean? = null,
    val message: String? = null,
    val response: ChartInteractionResponse? = null
)
