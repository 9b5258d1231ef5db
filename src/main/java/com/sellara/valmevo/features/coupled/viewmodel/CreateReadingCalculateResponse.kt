/*
 * Asks the service to calculate an already created reading by its id and returns the raw Retrofit
 * response to the caller.
 */
package com.sellara.valmevo.features.coupled.viewmodel

import com.sellara.valmevo.features.coupled.model.CoupledReadingCalculateResponse
import retrofit2.Response

internal suspend fun createReadingCalculateResponse(viewModel: CoupledReadingViewModel, readingId: String): Response<CoupledReadingCalculateResponse> =
    viewModel.coupledService.calculateCoupledReadingAppExpress(readingId)
