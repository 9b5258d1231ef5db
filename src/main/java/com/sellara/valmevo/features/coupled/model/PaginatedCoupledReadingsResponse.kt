/*
 * Wraps one page of coupled readings. The data list defaults to empty and pagination defaults to
 * null.
 */
package com.sellara.valmevo.features.coupled.model

import androidx.annotation.Keep

@Keep
data class PaginatedCoupledReadingsResponse(
    val data: List<CoupledReadingApiResponse> = emptyList(),
    val pagination: CoupledPaginationInfo? = null
)
