/*
 * Bundles everything the asteroid tab shows: header text, premium state, a hidden count, the
 * highlight card's text and flag, and the rows.
 */
package com.sellara.valmevo.features.coupled.ui

data class AsteroidsTabContent(
    val title: String,
    val subtitle: String,
    val isPremium: Boolean,
    val hiddenCount: Int,
    val highlightActive: Boolean,
    val highlightTitle: String,
    val highlightBody: String,
    val rows: List<AsteroidRow>,
)
