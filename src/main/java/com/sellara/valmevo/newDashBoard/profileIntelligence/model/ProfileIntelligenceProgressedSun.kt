/*
 * Holds a nullable degree, sign name and numeric sign id.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceProgressedSun(
    val degree: Double? = null,
    val sign: String? = null,
    val sign_id: Int? = null
)
