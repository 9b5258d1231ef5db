package com.sellara.valmevo.newDashBoard.profileIntelligence.model

/**
 * A single scored intelligence within the Profile Intelligence response.
 */
data class ProfileIntelligenceScore(
    val band: String? = null,
    val display: String? = null,
    val key: String? = null,
    val score: Double? = null,
    val share_percent: Double? = null,
    val activated_now: ProfileIntelligenceActivation? = null,
    val components: ProfileIntelligenceComponents? = null,
    val primary_significator: ProfileIntelligenceSignificator? = null,
    val prime_years: ProfileIntelligencePrimeYears? = null,
    val evidence: List<String>? = null,
)
