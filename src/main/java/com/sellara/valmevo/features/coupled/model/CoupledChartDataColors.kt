/*
 * Holds an optional color string for each person and their relationship.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledChartDataColors(
    val personA: String? = null,
    val personB: String? = null,
    val relationship: String? = null
)
