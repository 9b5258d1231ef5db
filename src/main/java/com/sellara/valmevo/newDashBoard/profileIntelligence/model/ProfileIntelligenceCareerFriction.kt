/*
 * Pairs an intelligence label with a reason; both default to null.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceCareerFriction(
    val intelligence: String? = null,
    val reason: String? = null
)
