/*
 * Holds a nullable house number, sign name and numeric sign id.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceProgressedMoon(
    val natal_house: Int? = null,
    val sign: String? = null,
    val sign_id: Int? = null
)
