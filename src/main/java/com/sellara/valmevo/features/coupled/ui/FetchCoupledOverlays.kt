/*
 * Requests coupled overlay data for a reading id via the Retrofit interface, returning the raw
 * Response for callers to check.
 */
package com.sellara.valmevo.features.coupled.ui

import com.sellara.valmevo.features.coupled.model.CoupledOverlaysResponse
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import retrofit2.Response

internal suspend fun fetchCoupledOverlays(
    apiInterface: RetrofitApiInterface,
    readingId: String,
): Response<CoupledOverlaysResponse> = apiInterface.getCoupledOverlaysData(readingId)
