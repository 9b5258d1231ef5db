/*
 * Gives callers one suspend entry point for numerology reports over the Retrofit interface.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface

// Repository: Handles API calls
class LoShuRepository(private val apiService: RetrofitApiInterface) {

    /**
     * Nothing is caught here, so API exceptions reach the caller.
     */
    suspend fun fetchData(req: NumeroReportRequest): NumeroReportResponse {
        return apiService.getNumeroReport(req)
    }
}
