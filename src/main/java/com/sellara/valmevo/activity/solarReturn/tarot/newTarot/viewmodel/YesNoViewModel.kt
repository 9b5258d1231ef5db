/*
 * Fetches a single tarot reading from the API and publishes it through the tarotReading StateFlow.
 * fetchTarotReading launches the request in viewModelScope and returns at once, while getTarotCard
 * suspends in the caller's coroutine and reports success as a Boolean. Both write the same flow,
 * so the last call to finish sets what observers see, and a network or HTTP failure sets it to
 * null.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotRequest
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotResponse
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.IOException
import retrofit2.HttpException

class YesNoViewModel : ViewModel() {

    private val _tarotReading = MutableStateFlow<TarotResponse?>(null)
    val tarotReading: StateFlow<TarotResponse?> = _tarotReading

    private val astrologyApi = RetroApiClient.createNewService(RetrofitApiInterface::class.java)

    fun fetchTarotReading(tarotId: Int) {
        viewModelScope.launch {
            try {
                val request = TarotRequest(tarotId) // Use the passed tarotId
                Log.d("API_TAROT", "Request: $request") // Log the request

                val response = astrologyApi.getTarotReading(request)
                Log.d("API_TAROT", "Response: $response") // Log the response

                // Replaces any earlier reading; StateFlow emits nothing when the new value equals
                // the current one.
                _tarotReading.value = response
            } catch (e: IOException) {
                // Handle network errors
                Log.e("API_TAROT", "Network Error: ${e.message}")
                // Null on failure, so a reading from an earlier request does not stay in the flow.
                _tarotReading.value = null
            } catch (e: HttpException) {
                // Handle HTTP errors (e.g., 404, 500)
                Log.e("API_TAROT", "HTTP Error: ${e.message}")
                Log.e("API_TAROT", "Error Code: ${e.code()}")
                // Reading the error body consumes it, so it can be read only once.
                Log.e("API_TAROT", "Error Body: ${e.response()?.errorBody()?.string()}")
                _tarotReading.value = null
            }
        }
    }

    /**
     * Asks for the reading of one major card (1-22) in the given language, written by the given
     * model, and keeps it in tarotReading. Returns whether the reading came.
     */
    suspend fun getTarotCard(tarotId: Int, language: String, model: String): Boolean {
        return try {
            // The flow is set before true is returned, so a caller that gets true can read
            // tarotReading right away.
            _tarotReading.value = astrologyApi.getTarotReading(TarotRequest(tarotId, language, model))
            true
        } catch (e: IOException) {
            Log.e("API_TAROT", "Network Error: ${e.message}")
            _tarotReading.value = null
            false
        } catch (e: HttpException) {
            Log.e("API_TAROT", "HTTP Error: ${e.code()} ${e.message}")
            _tarotReading.value = null
            false
        }
    }
}
