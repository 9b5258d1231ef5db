/*
 * Pairs an optional MoonMetric list with optional insight text, both defaulting to null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class ExpandedDetails(
    val metrics: List<MoonMetric>? = null,
    val insight: String? = null
)
