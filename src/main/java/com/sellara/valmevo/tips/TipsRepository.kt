package com.sellara.valmevo.tips

import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.tips.models.TipsApiResponse

/** Loads the app tips (GET user/application/tips). */
class TipsRepository(private val api: RetrofitApiInterface) {
    suspend fun fetchData(): TipsApiResponse = api.getTipsApi()
}
