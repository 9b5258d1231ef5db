/*
 * Carries birth details, house system, target date and locale, all required.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceRequest(
    val birth_details: ProfileIntelligenceBirthDetails,
    val house_system: String,
    val target_date: String,
    val locale: String
)
