/*
 * Fetches the next page of the readings archive, ten items at a time, starting from the cursor
 * held by the current Success state.
 */
package com.sellara.valmevo.features.coupled.viewmodel

import com.sellara.valmevo.features.coupled.model.CoupledArchiveUiState
import com.sellara.valmevo.features.coupled.model.PaginatedCoupledReadingsResponse
import retrofit2.Response

internal suspend fun loadMoreMyReadingsResponse(viewModel: CoupledReadingViewModel, currentState: CoupledArchiveUiState.Success): Response<PaginatedCoupledReadingsResponse> =
    viewModel.coupledService.getCoupledReadingsPaginated(
        10,
        currentState.nextCursor ?: 0
    )
