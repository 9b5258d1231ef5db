/*
 * Juno placement by sign id and key, with its Juno text.
 */
package com.sellara.valmevo.calculators.model

data class JunoData(
    val juno_sign_id: Int,
    val juno_sign_key: String,
    val juno: Juno
)
