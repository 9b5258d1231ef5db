/*
 * Wraps a status code, a success flag, a message and a FocusSummaryData payload, each of which
 * defaults to null when absent.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

data class FocusSummaryResponse(
    val status: Int? = null,
    val success: Boolean? = null,
    val message: String? = null,
    val response: FocusSummaryData? = null
)
