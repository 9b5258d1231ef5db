/*
 * Sends person B's payload for an existing invite, wrapping it in a partner request addressed by
 * the invite token, and returns the raw Retrofit response unchecked.
 */
package com.sellara.valmevo.features.coupled.viewmodel

import com.sellara.valmevo.features.coupled.model.CoupledInvitePartnerRequest
import com.sellara.valmevo.features.coupled.model.CoupledInvitePartnerResponse
import com.sellara.valmevo.features.coupled.model.CoupledPersonPayload
import retrofit2.Response

internal suspend fun completeInviteSubmitResponse(viewModel: CoupledReadingViewModel, inviteToken: String, personB: CoupledPersonPayload): Response<CoupledInvitePartnerResponse> =
    viewModel.coupledService.submitCoupledInvitePartner(
        inviteToken,
        CoupledInvitePartnerRequest(personB)
    )
