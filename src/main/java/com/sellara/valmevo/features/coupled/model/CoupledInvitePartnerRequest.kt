/*
 * Request body whose only content is the partner's payload, held as personB.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledInvitePartnerRequest(
    val personB: CoupledPersonPayload,
)
