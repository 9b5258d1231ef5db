/*
 * Bundles moon and sun records plus a contacts list; every field defaults to null.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceProgressions(
    val progressed_moon: ProfileIntelligenceProgressedMoon? = null,
    val progressed_sun: ProfileIntelligenceProgressedSun? = null,
    val contacts: List<ProfileIntelligenceTransit>? = null
)
