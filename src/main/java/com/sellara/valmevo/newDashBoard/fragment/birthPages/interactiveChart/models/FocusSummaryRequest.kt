/*
 * Carries a category, a selected key and non-null lists of house numbers, planet names and sign
 * names.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

data class FocusSummaryRequest(
    val category: String,
    val selected_key: String,
    val house: List<Int>,
    val planet: List<String>,
    val sign: List<String>
)
