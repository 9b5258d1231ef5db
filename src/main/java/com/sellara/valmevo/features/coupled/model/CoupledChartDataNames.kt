/*
 * Holds the two people's names, either of which may be null.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledChartDataNames(
    val personA: String? = null,
    val personB: String? = null
)
