/*
 * Thin suspend layer over the Retrofit API interface. Each method passes its request through
 * unchanged and returns the API's response, with no catching, so call failures reach the caller.
 */
package com.sellara.valmevo.chinese.taisui.viewmodel

import com.sellara.valmevo.chinese.taisui.model.PersonalTaiSuiRequest
import com.sellara.valmevo.chinese.taisui.model.PersonalTaiSuiResponse
import com.sellara.valmevo.chinese.taisui.model.TaiSuiRequest
import com.sellara.valmevo.chinese.taisui.model.TaiSuiResponse
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface

class TaiSuiRepository(
    private val api: RetrofitApiInterface
) {
    suspend fun getTaiSui(
        request: TaiSuiRequest
    ): TaiSuiResponse = api.taiSui(request)

    /**
     * Callers such as TaiSuiViewModel catch failures from this call.
     */
    suspend fun getPersonalTaiSui(
        request: PersonalTaiSuiRequest
    ): PersonalTaiSuiResponse = api.personalTaiSui(request)
}
