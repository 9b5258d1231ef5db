/*
 * Wraps the Retrofit interface so the view model fetches a BaZi chart through one suspend call,
 * passing the request unchanged.
 */
package com.sellara.valmevo.chinese.bazi.viewmodel

import com.sellara.valmevo.chinese.bazi.model.BaziChartRequest
import com.sellara.valmevo.chinese.bazi.model.BaziChartResponse
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface

class BaziRepository(private val api: RetrofitApiInterface) {
    suspend fun getChart(request: BaziChartRequest): BaziChartResponse = api.baziChart(request)
}
