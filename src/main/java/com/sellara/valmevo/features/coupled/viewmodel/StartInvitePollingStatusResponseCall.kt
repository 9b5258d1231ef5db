/*
 * Asks coupledService for the invite status tied to accessToken and returns the raw Retrofit
 * response. Each invoke sends a new request.
 */
package com.sellara.valmevo.features.coupled.viewmodel

import com.sellara.valmevo.features.coupled.model.CoupledInviteStatusResponse
import retrofit2.Response

internal class StartInvitePollingStatusResponseCall(
    private val model: CoupledReadingViewModel,
    private val accessToken: String
) {
    suspend operator fun invoke(): Response<CoupledInviteStatusResponse> {
        return model.coupledService.getCoupledInviteStatus(accessToken)
    }
}
