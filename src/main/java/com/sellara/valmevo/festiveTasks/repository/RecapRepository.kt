/*
 * Fetches the festive-season data for an id by forwarding a suspend getGiftData call to the
 * Retrofit API interface and returning its result.
 */
package com.sellara.valmevo.festiveTasks.repository

import com.sellara.valmevo.festiveTasks.model.FestiveSeasonResponse
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface

class RecapRepository(private val apiService: RetrofitApiInterface) {
    suspend fun fetchData(id:String): FestiveSeasonResponse {
        return apiService.getGiftData(id)
    }
}
