/*
 * Issues one calculateCoupledReadingAppExpress request for readingId on the view model's
 * coupledService. It returns the raw Retrofit response, so the caller must check whether it
 * succeeded.
 */
package com.sellara.valmevo.features.coupled.viewmodel

import com.sellara.valmevo.features.coupled.model.CoupledReadingCalculateResponse
import retrofit2.Response

internal class RefreshUnlockedReadingCalculateResponseCall(
    private val model: CoupledReadingViewModel,
    private val readingId: String
) {
    suspend operator fun invoke(): Response<CoupledReadingCalculateResponse> {
        return model.coupledService.calculateCoupledReadingAppExpress(readingId)
    }
}
