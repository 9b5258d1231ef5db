/*
 * Bundles age, progressions and three optional lists; each defaults to null, so a missing list
 * stays distinct from an empty one.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceTiming(
    val age_years: Double? = null,
    val progressions: ProfileIntelligenceProgressions? = null,
    val activated_intelligences: List<ProfileIntelligenceActivatedIntelligence>? = null,
    val house_transits: List<ProfileIntelligenceHouseTransit>? = null,
    val transits: List<ProfileIntelligenceTransit>? = null
)
