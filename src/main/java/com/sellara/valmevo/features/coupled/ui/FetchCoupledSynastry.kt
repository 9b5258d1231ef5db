/*
 * Requests coupled synastry data for a reading id through the Retrofit interface and returns the
 * Response unchecked for callers to inspect.
 */
package com.sellara.valmevo.features.coupled.ui

import com.sellara.valmevo.features.coupled.model.CoupledSynastryResponse
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import retrofit2.Response

internal suspend fun fetchCoupledSynastry(
    apiInterface: RetrofitApiInterface,
    readingId: String,
): Response<CoupledSynastryResponse> = apiInterface.getCoupledSynastryData(readingId)
