/*
 * Holds an intelligence name and how it was activated, both optional.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceActivatedIntelligence(
    val intelligence: String? = null,
    val via: String? = null
)
