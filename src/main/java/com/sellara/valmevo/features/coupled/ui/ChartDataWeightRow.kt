/*
 * One weighted breakdown row: text labels, detail text and a fraction for a fill bar.
 */
package com.sellara.valmevo.features.coupled.ui

data class ChartDataWeightRow(
    val weightLabel: String,
    val title: String,
    val valueLabel: String,
    val detail: String,
    val fillFraction: Float,
)
