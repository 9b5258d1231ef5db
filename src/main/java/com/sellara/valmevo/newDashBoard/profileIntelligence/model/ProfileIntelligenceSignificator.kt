/*
 * Pairs planet and sign names with their ids, plus house, dignity and a Double condition; every
 * field defaults to null.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceSignificator(
    val condition: Double? = null,
    val dignity: String? = null,
    val house: Int? = null,
    val planet: String? = null,
    val planet_id: String? = null,
    val sign: String? = null,
    val sign_id: Int? = null
)
