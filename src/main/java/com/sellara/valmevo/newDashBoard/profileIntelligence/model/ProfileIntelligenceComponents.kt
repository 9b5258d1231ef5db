/*
 * Holds three optional Double values, each null unless given.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceComponents(
    val confirmations: Double? = null,
    val house: Double? = null,
    val significator: Double? = null
)
