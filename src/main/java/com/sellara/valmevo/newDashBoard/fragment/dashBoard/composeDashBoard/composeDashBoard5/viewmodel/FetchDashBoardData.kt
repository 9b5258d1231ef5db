/*
 * Runs one dashboard request and publishes its outcome to _dashBoardResponse as NetworkResult. The
 * published value is Success only when the response flag is true; every other path publishes an
 * Error whose text ends with a URL line.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.viewmodel

import android.util.Log

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.NewDashBoardRequestV5
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.NetworkResult

import retrofit2.HttpException

suspend fun NewDashBoardViewModelV5.fetchDashBoardData(requestData: NewDashBoardRequestV5) {

    val endpoint = "user/application/dashboard/v2"
    try {

        val retrofitApiInterface = RetroApiClient.createService(RetrofitApiInterface::class.java)
        val response = retrofitApiInterface.fetchDashBoardData(requestData)
        Log.d("DASHBOARD_RESPONSE_C", "fetchDashBoardData: ${response.response}")
        // A null success flag counts as failure and takes the else branch.
        if (response.success == true) {
            try {
                _dashBoardResponse.value = NetworkResult.Success(response)
            } catch (e: Exception) {
                Log.e("DASHBOARD_RESPONSE_C", "Failed to parse hardcoded dashboard JSON: ${e.message}")
                _dashBoardResponse.value =
                    NetworkResult.Error("Something went wrong")
            }
        } else {
            _dashBoardResponse.value =
                NetworkResult.Error("Error : ${response.message}\nURL: $endpoint")
        }
    } catch (exception: Exception) {
        Log.d("DASHBOARD_RESPONSE_C", "fetchDashBoardData: ${exception.message}")
        // Non-HTTP exceptions, such as I/O failures, give null here, so the message falls back to
        // the exception text.
        val apiError = exception as? HttpException
        val response = apiError?.response()
        // Reading errorBody consumes the body, so it can only be read once per response.
        val message = response?.errorBody()?.string() ?: exception.message ?: "Something went wrong"
        _dashBoardResponse.value = NetworkResult.Error(
            "Error : $message\nURL: ${response?.raw()?.request?.url?.toString() ?: endpoint}"
        )
    }
}
