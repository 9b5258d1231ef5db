/*
 * One chart entry with optional key, label, percent and color.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledApiChartDatum(
    val key: String? = null,
    val label: String? = null,
    val percent: Int? = null,
    val color: String? = null,
)
