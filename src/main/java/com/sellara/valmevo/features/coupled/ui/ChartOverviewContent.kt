/*
 * Groups the overview's integer total score with the weighted breakdown rows behind it.
 */
package com.sellara.valmevo.features.coupled.ui

data class ChartOverviewContent(
    val totalScore: Int,
    val rows: List<ChartDataWeightRow>,
)
