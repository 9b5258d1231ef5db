/*
 * Bundles a profile's name and birth text, an optional sun sign and image URL, string fact pairs
 * and balance groups.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.ui

internal data class OverviewShareData(
    val profileName: String,
    val birthDescription: String,
    val sunSign: String?,
    val zodiacImageUrl: String?,
    val facts: List<Pair<String, String>>,
    val balances: List<OverviewShareBalance>,
)
