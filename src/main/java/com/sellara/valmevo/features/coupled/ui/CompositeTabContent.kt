/*
 * Bundles what one composite tab shows: header and summary text, plus planet rows and aspect
 * highlights in list order.
 */
package com.sellara.valmevo.features.coupled.ui

data class CompositeTabContent(
    val title: String,
    val subtitle: String,
    val summaryTitle: String,
    val summaryBody: String,
    val aspectNote: String,
    val rows: List<CompositePlanetRow>,
    val highlights: List<CompositeAspectHighlightUi>
)
