/*
 * Nullable label and value string pair, both defaulting to null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class MoonMetric(
    val label: String? = null,
    val value: String? = null
)
