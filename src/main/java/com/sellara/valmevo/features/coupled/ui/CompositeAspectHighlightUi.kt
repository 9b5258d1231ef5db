/*
 * Carries four display strings for one aspect highlight. Polarity is free text and nothing checks
 * it.
 */
package com.sellara.valmevo.features.coupled.ui

data class CompositeAspectHighlightUi(
    val label: String,
    val aspectLabel: String,
    val summary: String,
    val polarity: String
)
