/*
 * Top-level chart payload, where layers defaults to an empty list and other fields default to
 * null.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledChartDataResponse(
    val names: CoupledChartDataNames? = null,
    val colors: CoupledChartDataColors? = null,
    val score: Int? = null,
    val layers: List<CoupledChartDataLayer> = emptyList()
)
