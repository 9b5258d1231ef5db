/*
 * Requests one page of coupled readings from the view model's coupledService and returns the raw
 * Retrofit response.
 */
package com.sellara.valmevo.features.coupled.viewmodel

import com.sellara.valmevo.features.coupled.model.PaginatedCoupledReadingsResponse
import retrofit2.Response

internal class LoadMyReadingsResponseCall(private val model: CoupledReadingViewModel) {
    suspend operator fun invoke(): Response<PaginatedCoupledReadingsResponse> {
        // The page is fixed at cursor 0 with limit 10, so every call gets the first page.
        return model.coupledService.getCoupledReadingsPaginated(
            limit = 10,
            cursor = 0
        )
    }
}
