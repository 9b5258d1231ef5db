/*
 * Holds an optional active state and the means by which it was activated.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceActivation(
    val active: Boolean? = null,
    val via: String? = null
)
