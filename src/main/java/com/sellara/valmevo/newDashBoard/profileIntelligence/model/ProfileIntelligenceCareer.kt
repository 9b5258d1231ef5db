/*
 * Groups friction entries and top career matches; either list may be null.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceCareer(
    val friction: List<ProfileIntelligenceCareerFriction>? = null,
    val top: List<ProfileIntelligenceCareerMatch>? = null
)
