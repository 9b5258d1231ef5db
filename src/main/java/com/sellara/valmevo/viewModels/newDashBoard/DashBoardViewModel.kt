/*
 * Loads the dashboard and the premium report over a Retrofit service and publishes each result as
 * a NetworkResult through its own StateFlow. Each fetch launches a coroutine in viewModelScope,
 * builds the service and awaits the suspend call. It then maps the outcome: a true success flag
 * gives Success holding the whole response, while a false flag or any thrown exception gives
 * Error. Both flows start as Loading and are written only by their own fetch method, so observers
 * see Loading until the first call finishes.
 */
package com.sellara.valmevo.viewModels.newDashBoard

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.sellara.valmevo.model.dashBoardModel.CDashBoardResponse
import com.sellara.valmevo.model.premiumReport.PremiumReportResponse
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.NetworkResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DashBoardViewModel : ViewModel() {
    /**
     * Private mutable backing state; only fetchDashBoardData writes it, while observers collect
     * the read-only view below.
     */
    private val _dashBoardResponse = MutableStateFlow<NetworkResult<CDashBoardResponse>>(NetworkResult.Loading())

    val dashBoardResponse: StateFlow<NetworkResult<CDashBoardResponse>> = _dashBoardResponse

    /**
     * A repeat call does not reset the flow to Loading, so the previous result stays until the new
     * one arrives; if calls overlap, the last to finish wins.
     */
    fun fetchDashBoardData(requestData: JsonObject) {
        Log.d("REQUEST_DASHBOARD", "fetchDashBoardData: $requestData")
        viewModelScope.launch {
            try {
                val apiInterface =
                    RetroApiClient.createService(RetrofitApiInterface::class.java)

                val response =
                    apiInterface.fetchDashBoardData(requestData)
                Log.d("DASHBOARD_RESPONSE_C", "fetchDashBoardData: ${response.response}")
                Log.d("DASHBOARD_RESPONSE_C", "fetchDashBoardData: ${response.response.show_search_bar}")
                // getOrNull(3) yields null when fewer than four items arrive, so these log lines
                // do not throw on a short list.
                Log.d("DASHBOARD_RESPONSE_C", "fetchDashBoardData desc: ${response.response.dataItems.getOrNull(3)?.details?.description}")
                Log.d("DASHBOARD_RESPONSE_C", "fetchDashBoardData sub desc: ${response.response.dataItems.getOrNull(3)?.details?.sub_description}")
                if (response.success) {
                    Log.d("DASHBOARD_RESPONSE_C", "fetchDashBoardData: ${response.response}")
                    _dashBoardResponse.value = NetworkResult.Success(response)
                } else {
                    // Dashboard failures always show the same fixed text, unlike the premium
                    // report, which forwards the server's message.
                    _dashBoardResponse.value = NetworkResult.Error("Something went wrong")
                }
            } catch (e: Exception) {
                Log.d("DASHBOARD_RESPONSE_C", "fetchDashBoardData: ${e.message}")
                _dashBoardResponse.value = NetworkResult.Error("Something went wrong")
            }
        }
    }

    private val _premiumReport =
        MutableStateFlow<NetworkResult<PremiumReportResponse>>(
            NetworkResult.Loading()
        )
    val premiumReport: StateFlow<NetworkResult<PremiumReportResponse>> =
        _premiumReport

    fun fetchPremiumReport() {
        viewModelScope.launch {
            try {
                val apiInterface =
                    RetroApiClient.createService(RetrofitApiInterface::class.java)
                val response =
                    apiInterface.getPremiumReport()

                if (response.success) {
                    Log.d("PREMIUM_REPORT", "getPremiumReport: ${response.response}")
                    _premiumReport.value = NetworkResult.Success(response)
                } else {
                    Log.d("PREMIUM_REPORT", "getPremiumReport: ${response.message}")
                    _premiumReport.value = NetworkResult.Error(response.message)
                }
            } catch (e: Exception) {
                Log.d("PREMIUM_REPORT", "getPremiumReport: ${e.message}")
                _premiumReport.value = NetworkResult.Error("Something went wrong")
            }
        }
    }
}
