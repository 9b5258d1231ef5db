/*
 * Creates a coupled reading with both people supplied at once, through the shared create request
 * and endpoint.
 */
package com.sellara.valmevo.features.coupled.viewmodel

import com.sellara.valmevo.features.coupled.model.CoupledPersonPayload
import com.sellara.valmevo.features.coupled.model.CoupledReadingCreateRequest
import com.sellara.valmevo.features.coupled.model.CoupledReadingCreateResponse
import retrofit2.Response

/**
 * Arguments are positional, so they depend on personA and personB being the request's first two
 * parameters, and no mode is passed.
 */
internal suspend fun createReadingCreateResponse(viewModel: CoupledReadingViewModel, personA: CoupledPersonPayload, personB: CoupledPersonPayload): Response<CoupledReadingCreateResponse> =
    viewModel.coupledService.createCoupledReadingAppExpress(
        CoupledReadingCreateRequest(
            personA,
            personB
        )
    )
