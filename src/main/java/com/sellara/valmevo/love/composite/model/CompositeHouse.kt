/*
 * Carries a house's degree, number and sign, each defaulting to null.
 */
package com.sellara.valmevo.love.composite.model

data class CompositeHouse(
    val degree: Double? = null,
    val house: Int? = null,
    val sign: String? = null,
    val sign_id: Int? = null
)
