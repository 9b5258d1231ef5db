/*
 * Holds an optional description text and optional question strings, nested in
 * FocusSummaryResponse.response.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

data class FocusSummaryData(
    val description: String? = null,
    val question_list: List<String>? = null
)
