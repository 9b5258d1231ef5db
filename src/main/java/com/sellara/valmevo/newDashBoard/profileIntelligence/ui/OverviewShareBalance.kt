/*
 * Carries a title, a map of named Double values and a name-to-Int palette.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.ui

internal data class OverviewShareBalance(
    val title: String,
    val values: Map<String, Double>,
    val palette: Map<String, Int>,
)
