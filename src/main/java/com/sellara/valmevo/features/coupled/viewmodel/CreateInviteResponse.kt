/*
 * Creates a coupled reading in invite mode, sending only person A to the same create endpoint used
 * for two-person readings, and returns the raw Retrofit response.
 */
package com.sellara.valmevo.features.coupled.viewmodel

import com.sellara.valmevo.features.coupled.model.CoupledPersonPayload
import com.sellara.valmevo.features.coupled.model.CoupledReadingCreateRequest
import com.sellara.valmevo.features.coupled.model.CoupledReadingCreateResponse
import retrofit2.Response

internal suspend fun createInviteResponse(viewModel: CoupledReadingViewModel, personA: CoupledPersonPayload): Response<CoupledReadingCreateResponse> =
    viewModel.coupledService.createCoupledReadingAppExpress(
        CoupledReadingCreateRequest(
            personA = personA,
            mode = "invite"
        )
    )
