package com.sellara.valmevo.newDashBoard.profileIntelligence.model

/**
 * Aggregate Profile Intelligence response.
 *
 * Every block is nullable and defaults to null when absent.
 */
data class ProfileIntelligenceResponse(
    val birth_summary: ProfileIntelligenceBirthSummary? = null,
    val career: ProfileIntelligenceCareer? = null,
    val chart_shape: ProfileIntelligenceChartShape? = null,
    val dominance: ProfileIntelligenceDominance? = null,
    val profile_shape: ProfileIntelligenceProfileShape? = null,
    val temperament: ProfileIntelligenceTemperament? = null,
    val timing: ProfileIntelligenceTiming? = null,
    val intelligences: List<ProfileIntelligenceScore>? = null,
    val patterns: List<ProfileIntelligencePattern>? = null,
)
