package com.sellara.valmevo.features.coupled.ui

/**
 * Content for the Overlays tab — your planets inserted in your partner's chart, and vice versa.
 */
data class OverlaysTabContent(
    val title: String,
    val subtitle: String,
    val highlight: String,
    val aInB: List<OverlayImpactRow>,
    val bInA: List<OverlayImpactRow>
)
