/*
 * Describes one chart layer by key, label, weight, scores and display strings; every field may be
 * null.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledChartDataLayer(
    val key: String? = null,
    val label: String? = null,
    val weight: Int? = null,
    val weightedScore: Int? = null,
    val score: Int? = null,
    val subtitle: String? = null,
    val weightLabel: String? = null,
    val scoreLabel: String? = null
)
