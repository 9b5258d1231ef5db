/*
 * Holds the state for a charts screen: the selected tab index and two network results, each
 * exposed as read-only LiveData backed by a private mutable copy. Each fetch method starts a
 * coroutine in viewModelScope on the IO dispatcher. It posts Loading, then either Success with the
 * response or Error with the exception message. These coroutines are cancelled when the ViewModel
 * is cleared.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model.BirthChartResponse
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChartsViewModel : ViewModel() {
    private val _chartTabIndex = MutableLiveData<Int>()
    val chartTabIndex: LiveData<Int> get() = _chartTabIndex

    /**
     * Assigning value must happen on the main thread, because LiveData.setValue throws when it is
     * called from any other thread.
     */
    fun setTabIndex(index: Int) {
        _chartTabIndex.value = index
    }

    private val _data = MutableLiveData<Resource<BirthChartResponse>>()
    val data: LiveData<Resource<BirthChartResponse>> get() = _data

    fun fetchBirthChartData(birthReq: JsonObject, selectedProfileId: String) {
        val rai = RetroApiClient.createService(RetrofitApiInterface::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this runs off the main thread. postValue coalesces, so if
            // Success is posted before the main thread delivers Loading, observers may only ever
            // see Success.
            _data.postValue(Resource.Loading())  // Indicate loading state
            try {
                // Calling the fetch again before this returns starts a second coroutine, and
                // whichever request finishes last decides the final value.
                val response = rai.birthChartDataNew( selectedProfileId, birthReq)
                _data.postValue(Resource.Success(response))  // Pass data to LiveData
            } catch (e: Exception) {
                // Any exception becomes Error with null data, which replaces a previous Success
                // rather than keeping it.
                _data.postValue(Resource.Error("Failed to fetch data: ${e.message}"))
            }
        }
    }

    private val _solarData = MutableLiveData<Resource<BirthChartResponse>>()
    val solarData: LiveData<Resource<BirthChartResponse>> get() = _solarData

    /**
     * This follows the same flow as fetchBirthChartData, but against solarReturnDataNew and
     * _solarData, so both requests can run at the same time without affecting each other.
     */
    fun fetchSolarReturnChartData(birthReq: JsonObject, selectedProfileId: String) {
        val rai = RetroApiClient.createService(RetrofitApiInterface::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            _solarData.postValue(Resource.Loading())  // Indicate loading state
            try {
                val response = rai.solarReturnDataNew( selectedProfileId, birthReq)
                _solarData.postValue(Resource.Success(response))  // Pass data to LiveData
            } catch (e: Exception) {
                _solarData.postValue(Resource.Error("Failed to fetch data: ${e.message}"))
            }
        }
    }
}
