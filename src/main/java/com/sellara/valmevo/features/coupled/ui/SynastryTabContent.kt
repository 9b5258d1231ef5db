package com.sellara.valmevo.features.coupled.ui

/** Content of the synastry tab: headline texts plus the aspect rows. */
data class SynastryTabContent(
    val title: String,
    val subtitle: String,
    val isPremium: Boolean,
    val hiddenCount: Int,
    val rows: List<SynastryAspectRow>
)
