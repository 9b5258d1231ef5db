/*
 * Requests coupled composite data for a reading id through the Retrofit interface and returns the
 * Response unchecked for callers to inspect.
 */
package com.sellara.valmevo.features.coupled.ui

import com.sellara.valmevo.features.coupled.model.CoupledCompositeResponse
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import retrofit2.Response

internal suspend fun fetchCoupledComposite(
    apiInterface: RetrofitApiInterface,
    readingId: String,
): Response<CoupledCompositeResponse> = apiInterface.getCoupledCompositeData(readingId)
