/*
 * Top-level envelope that sets status, success flag and message beside the Big3Data payload
 * holding the items.
 */
package com.sellara.valmevo.calculators.model

data class Big3Response(
    val status: Int,
    val success: Boolean,
    val message: String,
    val response: Big3Data
)
