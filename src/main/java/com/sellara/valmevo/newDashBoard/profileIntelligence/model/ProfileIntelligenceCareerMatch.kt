/*
 * Describes one career match with Double aptitude and midheaven scores, a verdict and cluster
 * names; all fields default to null.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceCareerMatch(
    val aptitude_score: Double? = null,
    val intelligence: String? = null,
    val midheaven_link: String? = null,
    val midheaven_support: Double? = null,
    val verdict: String? = null,
    val career_clusters: List<String>? = null
)
