/*
 * Describes one entry of the big3 list: its name and sign, two degree values, sign identifiers and
 * an attached Big3Detail.
 */
package com.sellara.valmevo.calculators.model

data class Big3Item(
    val name: String,
    val sign: String,
    val fullDegree: Double,
    val normDegree: Double,
    val sign_id: Int,
    val sign_key: String,
    val response: Big3Detail
)
