/*
 * Groups optional dominance data: a name, two string-keyed Double maps, a nested signature and
 * planet entries, all defaulting to null.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceDominance(
    val chart_ruler: String? = null,
    val element_balance: Map<String, Double>? = null,
    val modality_balance: Map<String, Double>? = null,
    val signature: ProfileIntelligenceSignature? = null,
    val dominant_planets: List<ProfileIntelligenceDominantPlanet>? = null
)
