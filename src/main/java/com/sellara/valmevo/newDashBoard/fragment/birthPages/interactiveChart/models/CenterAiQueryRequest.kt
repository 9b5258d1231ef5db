/*
 * Bundles a query, profile_id and tapped element; snake_case names serve as serialized keys.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

data class CenterAiQueryRequest(
    val profile_id: Int,
    val query: String,
    val tapped_element: CenterAiTappedElement
)
