/*
 * Pairs a planet's name and id with a score and optional reason strings.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceDominantPlanet(
    val dominance_score: Double? = null,
    val planet: String? = null,
    val planet_id: String? = null,
    val reasons: List<String>? = null
)
