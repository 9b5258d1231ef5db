/*
 * Holds a from-to range of years as two nullable Ints.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligencePrimeYears(
    val from: Int? = null,
    val to: Int? = null
)
