/*
 * One labeled dimension with an optional integer value and text line.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledApiDimensionItem(
    val label: String? = null,
    val value: Int? = null,
    val line: String? = null,
)
