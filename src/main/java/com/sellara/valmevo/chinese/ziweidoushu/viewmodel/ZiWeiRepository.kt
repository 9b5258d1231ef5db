/*
 * Fetches a Ziwei chart by passing the request straight to the Retrofit API; any exception it
 * throws reaches the caller unchanged.
 */
package com.sellara.valmevo.chinese.ziweidoushu.viewmodel

import com.sellara.valmevo.chinese.ziweidoushu.model.ZiWeiChartRequest
import com.sellara.valmevo.chinese.ziweidoushu.model.ZiWeiChartResponse
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface

class ZiWeiRepository(private val api: RetrofitApiInterface) {
    suspend fun getChart(request: ZiWeiChartRequest): ZiWeiChartResponse = api.ziWeiChart(request)
}
