/*
 * Holds the chart tab's UI state and runs the birth chart and solar return requests, exposing each
 * result as LiveData. Each fetch launches on viewModelScope with Dispatchers.IO, posts Loading,
 * and then posts a Success or Error wrapped in Resource. The tab index and the fortune navigation
 * bundle are set synchronously. The bundle acts as a one-shot event that observers clear through
 * consumeFortuneNavigation.
 */
package com.sellara.valmevo.chartTab.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.sellara.valmevo.chartTab.model.uiModel.BirthChartResponseV3
import com.sellara.valmevo.chartTab.model.uiModel.SolarReturnResponseV3
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChartsViewModelV3 : ViewModel() {

    /**
     * Built once per ViewModel instance and shared by both fetch methods.
     */
    private val service: RetrofitApiInterface =
        RetroApiClient.createService(RetrofitApiInterface::class.java)

    private val _chartTabIndex = MutableLiveData<Int>()
    val chartTabIndex: LiveData<Int> get() = _chartTabIndex

    fun setTabIndex(index: Int) {
        // Assigning value must happen on the main thread; use postValue from background threads.
        _chartTabIndex.value = index
    }

    private val _fortuneNavigation = MutableLiveData<Bundle?>()
    val fortuneNavigation: LiveData<Bundle?> get() = _fortuneNavigation

    fun setFortuneNavigation(bundle: Bundle) {
        // Copies the mappings into a new Bundle, so later puts on the caller's bundle do not
        // change what observers receive.
        _fortuneNavigation.value = Bundle(bundle)
    }

    fun consumeFortuneNavigation() {
        // Null marks the event as handled, so an observer that re-subscribes after a configuration
        // change does not navigate again.
        _fortuneNavigation.value = null
    }

    private val _birthChartData = MutableLiveData<Resource<BirthChartResponseV3>>()
    private val birthChartData: LiveData<Resource<BirthChartResponseV3>> = _birthChartData

    private val _solarData = MutableLiveData<Resource<SolarReturnResponseV3>>()
    private val solarData: LiveData<Resource<SolarReturnResponseV3>> = _solarData

    /**
     * In this class it only ever receives error states from fetchBirthChartData, never Loading or
     * Success.
     */
    private val _data = MutableLiveData<Resource<SolarReturnResponseV3>>()

    private val data: LiveData<Resource<SolarReturnResponseV3>> = _data

    fun getBirthChartData(): LiveData<Resource<BirthChartResponseV3>> {
        return birthChartData
    }

    fun getSolarData(): LiveData<Resource<SolarReturnResponseV3>> {
        return solarData
    }
    fun getData(): LiveData<Resource<SolarReturnResponseV3>> {
        return data
    }

    fun fetchBirthChartData(birthReq: JsonObject, selectedProfileId: String) {

        viewModelScope.launch(Dispatchers.IO) {
            // postValue is required off the main thread. If Success is posted before the main
            // thread runs, observers may see only the later value and skip Loading.
            _birthChartData.postValue(Resource.Loading())

            try {
                val response = service.birthChartDataNewV3( selectedProfileId,birthReq)

                // Comparing with true sends both null and false to the error branch.
                if (response.success == true) {
                    try {
                        _birthChartData.postValue(Resource.Success(response))

                    } catch (e: Exception) {
                        val errorMsg = "Failed to fetch data: ${e.message}"
                        _data.postValue(Resource.Error(errorMsg))
                        _birthChartData.postValue(Resource.Error(errorMsg))
                    }
                } else {
                    _data.postValue(
                        Resource.Error("Something went Wrong")
                    )
                    _birthChartData.postValue(
                        Resource.Error("Something went Wrong")
                    )
                }

            } catch (e: Exception) {
                // Catches network, HTTP and parsing failures from the call. A null exception
                // message yields the text "Failed to fetch data: null".
                val errorMsg = "Failed to fetch data: ${e.message}"
                _data.postValue(Resource.Error(errorMsg))
                _birthChartData.postValue(Resource.Error(errorMsg))
            }
        }
    }

    fun fetchSolarReturnChartData(birthReq: JsonObject, selectedProfileId: String)
    {
        viewModelScope.launch(Dispatchers.IO) {

            _solarData.postValue(Resource.Loading())

            try{
                val response = service.solarReturnDataNewV3(selectedProfileId,birthReq)

                // Unlike the birth chart path, no success flag is checked, so any returned body
                // becomes Success.
                _solarData.postValue(Resource.Success(response))

            } catch (e : Exception) {
                val errorMsg = "Failed to fetch data: ${e.message}"
                _solarData.postValue(Resource.Error(errorMsg))
            }
        }
    }

    private companion object {
        private const val DASHBOARD_ICON_URL = "https://assets.example/app/dashboard/v2/horoscope-icon.png"
    }


}
