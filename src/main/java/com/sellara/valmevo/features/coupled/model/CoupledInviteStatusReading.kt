/*
 * Invite-status reading: an optional id and optional details for personA and personB.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledInviteStatusReading(
    val id: String? = null,
    val personA: CoupledInviteStatusPerson? = null,
    val personB: CoupledInviteStatusPerson? = null,
)
