/*
 * Fetches one month of moon-calendar data through the injected Retrofit interface and wraps the
 * outcome in a Resource, so callers get Success or Error instead of a thrown exception.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.network

import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model.MonthlyMoonRequest
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model.MonthlyMoonResponse
import com.sellara.valmevo.astropulse.viewmodel.Resource
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import org.json.JSONObject

class MonthlyMoonRepository(private val apiService: RetrofitApiInterface) {
    suspend fun fetchMonthlyMoonData(month: Int, year: Int): Resource<MonthlyMoonResponse> {
        return try {
            val request = MonthlyMoonRequest(year = year, month = month)
            val response = apiService.moonCalendarData2(request)
            // A successful status with a null body is treated as an error, not as Success.
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errorMsg = try {
                    val errorJson = response.errorBody()?.string()
                    // Uses the JSON "message" field when present; a missing, non-JSON or keyless
                    // error body gives null, so a 500 falls back to "Error 500: <status text>".
                    if (errorJson != null) JSONObject(errorJson).getString("message") else null
                } catch(e: Exception) { null }

                Resource.Error(errorMsg ?: "Error ${response.code()}: ${response.message()}")
            }
        } catch (e: Exception) {
            Resource.Error(e.message ?: "An unexpected error occurred")
        }
    }
}
