/*
 * Fetches a western horoscope result for a caller-built JSON request and publishes its progress
 * through LiveData. Each call to callWesternHoroscopeApi posts Loading first. It then runs the
 * request in a coroutine on viewModelScope and posts either Success with the returned JsonObject
 * or Error.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.NetworkResult
import kotlinx.coroutines.launch

class BirthPageViewModel : ViewModel() {
    private val astrologyApi = RetroApiClient.createNewService(RetrofitApiInterface::class.java)




    private var  _westernHoroscopeResponse = MutableLiveData<NetworkResult<JsonObject>>()

    val westernHoroscopeResponse: MutableLiveData<NetworkResult<JsonObject>>
        get() = _westernHoroscopeResponse

    fun callWesternHoroscopeApi(requestBody: JsonObject) {
        // Loading is set synchronously before the coroutine starts, and LiveData.setValue must run
        // on the main thread, so call this method from the main thread.
        _westernHoroscopeResponse.value = NetworkResult.Loading()
        viewModelScope.launch {
            try {
                val response = astrologyApi.callApi(requestBody)

                val CreateFamilyResponseBody = response
                if (CreateFamilyResponseBody != null) {
                    _westernHoroscopeResponse.value = NetworkResult.Success(CreateFamilyResponseBody)
                } else {
                    // Reached only when callApi yields null rather than throwing.
                    _westernHoroscopeResponse.value = NetworkResult.Error("Something Went Wrong")
                }


            } catch (error: Exception) {
                // A null exception message becomes the literal text "null" through toString.
                _westernHoroscopeResponse.value = NetworkResult.Error(error.message.toString())
            }

        }
    }



}
