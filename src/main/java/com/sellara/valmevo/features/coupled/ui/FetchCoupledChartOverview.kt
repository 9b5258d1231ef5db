/*
 * Requests the coupled chart overview for a reading id via the Retrofit interface, returning the
 * raw Response for callers to check.
 */
package com.sellara.valmevo.features.coupled.ui

import com.sellara.valmevo.features.coupled.model.CoupledChartDataResponse
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import retrofit2.Response

internal suspend fun fetchCoupledChartOverview(
    apiInterface: RetrofitApiInterface,
    readingId: String,
): Response<CoupledChartDataResponse> = apiInterface.getCoupledChartData(readingId)
