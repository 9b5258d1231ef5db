/*
 * Groups names, colors, score, premium flags and asteroid entries for one pair.
 */
package com.sellara.valmevo.features.coupled.model

/**
 * Only asteroids defaults to an empty list rather than null.
 */
data class CoupledAsteroidsResponse(
    val names: CoupledChartDataNames? = null,
    val colors: CoupledChartDataColors? = null,
    val score: Int? = null,
    val isPremium: Boolean? = null,
    val hiddenCount: Int? = null,
    val asteroids: List<CoupledAsteroidEntry> = emptyList(),
    val asteroidHighlight: CoupledAsteroidHighlight? = null,
    val ui: CoupledSynastryUi? = null,
)
