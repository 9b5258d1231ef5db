/*
 * Invite status reply: a success flag, an optional token and status text, and an optional reading.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledInviteStatusResponse(
    val success: Boolean = false,
    val token: String? = null,
    val status: String? = null,
    val reading: CoupledInviteStatusReading? = null,
)
