/*
 * Fetches landing-page data for a report type and publishes the outcome through LiveData as a
 * NetworkResult. getLandingPageData launches a coroutine in viewModelScope. It emits Loading,
 * builds a LandingRequest and calls landingApi. A response with success true becomes Success, any
 * other response becomes Error, and a thrown exception becomes a generic Error.
 */
package com.sellara.valmevo.newDashBoard.reports

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.newDashBoard.reports.landingPage.LandingRequest
import com.sellara.valmevo.newDashBoard.reports.landingPage.LandingResponse
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.utils.NetworkResult
import kotlinx.coroutines.launch

class ReportsViewModel : ViewModel() {

    /**
     * Only this class writes the mutable holder; observers read the LiveData below, which keeps
     * the last emitted state for new observers.
     */
    private val _landingResponse = MutableLiveData<NetworkResult<LandingResponse>>()
    val landingResponse: LiveData<NetworkResult<LandingResponse>> = _landingResponse

    fun getLandingPageData(reportType: String, isIndia: Boolean) {
        viewModelScope.launch {
            try {
                _landingResponse.value = NetworkResult.Loading()

                val request = LandingRequest(
                    is_india = isIndia,
                    report_name = reportType
                )

                val response = RetroApiClient.baseUrlLambda.landingApi(request)

                if (response.success) {
                    _landingResponse.value = NetworkResult.Success(response)
                } else {
                    // A null server message falls back to fixed text, so observers always receive
                    // a non-null error string.
                    _landingResponse.value =
                        NetworkResult.Error(response.message ?: "Unknown error")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Landing API error", e)
                _landingResponse.value =
                    NetworkResult.Error("Something went wrong")
            }
        }
    }

    companion object {
        private const val TAG = "ReportsViewModel"
    }
}
