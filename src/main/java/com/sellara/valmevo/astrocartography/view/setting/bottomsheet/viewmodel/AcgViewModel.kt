/*
 * Runs the network calls behind the astrocartography settings screens and publishes each result as
 * LiveData that moves from Loading to Success or Error. Every public fetch method first posts
 * Loading, then starts a coroutine in viewModelScope, builds a service, calls one endpoint and
 * posts Success or a fixed "Something Went Wrong" Error. Some LiveData are shared: the first-time
 * edit, the edit and the reset all report through editUcgSettingsFirstTime, and the single-line
 * and double-line requests both report through lineDataResponse. Separately, updateMapEffect
 * stores a map effect name that getMapStyle later turns into a Mapbox style URL.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.AcgDataResponse
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.AstroDataRequest
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.AstroDataResponse
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.DoubleLineRequest
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.LineDataResponse
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.LocationRequest
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.LocationResponse
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.SettingAcgEditRequest
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.SettingEditResponse
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.SingleLineRequest
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.NetworkResult
import kotlinx.coroutines.launch

/**
 * Coroutines started here live in viewModelScope, so they are cancelled when the ViewModel is
 * cleared, and no result is posted after that.
 */
class AcgViewModel : ViewModel() {

    /**
     * The backing fields are written only with postValue. LiveData hands observers only the latest
     * posted value, so if the network call finishes before the main thread dispatches Loading,
     * observers may never see Loading.
     */
    private val _acgSettingResponse = MutableLiveData<NetworkResult<AcgDataResponse>>()
    private val _settingResponse = MutableLiveData<NetworkResult<AcgDataResponse>>()
    /**
     * This field is shared by editUcgSettingsFirstTime, editUcgSettings and reset. An observer
     * cannot tell which of the three produced a result, and when calls overlap, the one that
     * finishes last wins.
     */
    private val _editUcgSettingsFirstTime = MutableLiveData<NetworkResult<SettingEditResponse>>()
    /**
     * Shared by getDoubleLineData and getSingleLineData. A slower earlier request can overwrite
     * the result of a newer one of the other kind.
     */
    private val _lineDataResponse = MutableLiveData<NetworkResult<LineDataResponse>>()
    private val _acgCoordinates = MutableLiveData<NetworkResult<AstroDataResponse>>()
    private val _locationDataResponse = MutableLiveData<NetworkResult<LocationResponse>>()

    /**
     * These are read-only views of the backing fields, so observers cannot post values themselves.
     */
    val acgSettingResponse: LiveData<NetworkResult<AcgDataResponse>> = _acgSettingResponse
    val settingResponse: LiveData<NetworkResult<AcgDataResponse>> = _settingResponse
    val editUcgSettingsFirstTime: LiveData<NetworkResult<SettingEditResponse>> = _editUcgSettingsFirstTime
    val lineDataResponse: LiveData<NetworkResult<LineDataResponse>> = _lineDataResponse
    val acgCoordinates: LiveData<NetworkResult<AstroDataResponse>> = _acgCoordinates
    val locationDataResponse: LiveData<NetworkResult<LocationResponse>> = _locationDataResponse

    // Map style configuration
    private val mapEffectStyles: Map<String, String> = mapOf(
        "BLACK_AND_WHITE" to "mapbox://styles/mapbox/dark-v11",
        "SEPIA" to "mapbox://styles/mapbox/satellite-streets-v12",
        "BLUE" to "mapbox://styles/mapbox/outdoors-v12",
        "INVERTED" to "mapbox://styles/mapbox/light-v11",
        "DEFAULT" to "mapbox://styles/mapbox/streets-v12"
    )

    /**
     * Used by getMapStyle only when it is called without an argument. It starts as "DEFAULT" and
     * is changed only by updateMapEffect.
     */
    private var currentMapEffect: String = "DEFAULT"

    /**
     * Get map style based on the map effect
     */
    fun getMapStyle(mapEffect: String? = null): String {
        // An explicit argument takes priority over the stored effect, even when the argument is
        // not a known key.
        val effect = mapEffect ?: currentMapEffect
        // Examples: "SEPIA" gives satellite-streets-v12. With no argument and a stored "BLUE", the
        // result is outdoors-v12. An unknown name such as "NEON" gives the fallback streets-v12,
        // the same URL as "DEFAULT".
        return mapEffectStyles[effect] ?: "mapbox://styles/mapbox/streets-v12"
    }

    fun updateMapEffect(mapEffect: String?) {
        // Null resets the effect to "DEFAULT". Any other string is stored unchecked, and unknown
        // names later fall back to the streets style in getMapStyle.
        currentMapEffect = mapEffect ?: "DEFAULT"
    }

    fun fetchAcgSettingResponse() {
        // Loading is posted before the coroutine starts, so observers can show progress before any
        // network work begins.
        _acgSettingResponse.postValue(NetworkResult.Loading())

        viewModelScope.launch {
            try {
                // A new service object is requested on every call rather than kept in a field.
                val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
                val response = apiService.getAcgSettingResponse()

                // Only the response's success flag decides the outcome. On failure, whatever the
                // server returned is dropped and observers get the fixed message.
                if (response.success) {
                    _acgSettingResponse.postValue(NetworkResult.Success(response))
                } else {
                    _acgSettingResponse.postValue(NetworkResult.Error("Something Went Wrong"))
                }
            } catch (e: Exception) {
                // The exception message goes only to the debug log; the UI always receives the
                // same generic text.
                Log.d("ACG_RESPONSE_DATA", "getAcgSettingResponse ERROR: ${e.message}")
                _acgSettingResponse.postValue(NetworkResult.Error("Something Went Wrong"))
            }
        }
    }

    fun fetchSettingResponse() {
        // This calls the same endpoint as fetchAcgSettingResponse but posts to its own LiveData.
        // The two screens observing them do not see each other's Loading or results.
        _settingResponse.postValue(NetworkResult.Loading())

        viewModelScope.launch {
            try {
                val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
                val response = apiService.getAcgSettingResponse()

                if (response.success) {
                    _settingResponse.postValue(NetworkResult.Success(response))
                } else {
                    _settingResponse.postValue(NetworkResult.Error("Something Went Wrong"))
                }
            } catch (e: Exception) {
                Log.d("ACG_RESPONSE_DATA", "getAcgSettingResponse ERROR: ${e.message}")
                _settingResponse.postValue(NetworkResult.Error("Something Went Wrong"))
            }
        }
    }

    /**
     * This method and editUcgSettings differ only in the endpoint they call; both send the same
     * request type and post to the same LiveData.
     */
    fun editUcgSettingsFirstTime(requestBody: SettingAcgEditRequest) {
        _editUcgSettingsFirstTime.postValue(NetworkResult.Loading())

        viewModelScope.launch {
            try {
                val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
                val response = apiService.editUcgSettingsFirstTime(requestBody)

                if (response.success) {
                    _editUcgSettingsFirstTime.postValue(NetworkResult.Success(response))
                } else {
                    _editUcgSettingsFirstTime.postValue(NetworkResult.Error("Something Went Wrong"))
                }
            } catch (e: Exception) {
                Log.d("ACG_RESPONSE_DATA", "getAcgSettingResponse ERROR: ${e.message}")
                _editUcgSettingsFirstTime.postValue(NetworkResult.Error("Something Went Wrong"))
            }
        }
    }

    fun editUcgSettings(requestBody: SettingAcgEditRequest) {
        // This posts into the first-time LiveData, so screens observing editUcgSettingsFirstTime
        // also receive the results of ordinary edits.
        _editUcgSettingsFirstTime.postValue(NetworkResult.Loading())

        viewModelScope.launch {
            try {
                val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
                val response = apiService.editUcgSettings(requestBody)

                if (response.success) {
                    _editUcgSettingsFirstTime.postValue(NetworkResult.Success(response))
                } else {
                    _editUcgSettingsFirstTime.postValue(NetworkResult.Error("Something Went Wrong"))
                }
            } catch (e: Exception) {
                Log.d("ACG_RESPONSE", "getAcgSettingResponse ERROR: ${e.message}")
                _editUcgSettingsFirstTime.postValue(NetworkResult.Error("Something Went Wrong"))
            }
        }
    }

    /**
     * Sends no request body. Its response is posted into the SettingEditResponse LiveData, so
     * observers handle a reset like an edit.
     */
    fun reset() {
        _editUcgSettingsFirstTime.postValue(NetworkResult.Loading())

        viewModelScope.launch {
            try {
                val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
                val response = apiService.resetAcgSettings()

                if (response.success) {
                    _editUcgSettingsFirstTime.postValue(NetworkResult.Success(response))
                } else {
                    _editUcgSettingsFirstTime.postValue(NetworkResult.Error("Something Went Wrong"))
                }
            } catch (e: Exception) {
                Log.d("ACG_RESPONSE", "getAcgSettingResponse ERROR: ${e.message}")
                _editUcgSettingsFirstTime.postValue(NetworkResult.Error("Something Went Wrong"))
            }
        }
    }

    /**
     * Posts into the LiveData shared with getSingleLineData, and the Loading posted here also
     * replaces any single-line result being shown.
     */
    fun getDoubleLineData(doubleLineRequest: DoubleLineRequest) {
        _lineDataResponse.postValue(NetworkResult.Loading())

        viewModelScope.launch {
            try {
                val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
                val response = apiService.getDoubleLineData(doubleLineRequest)

                if (response.success) {
                    _lineDataResponse.postValue(NetworkResult.Success(response))
                } else {
                    _lineDataResponse.postValue(NetworkResult.Error("Something Went Wrong"))
                }
            } catch (e: Exception) {
                Log.d("LINE_DATA", "getLineData ERROR: ${e.message}")
                _lineDataResponse.postValue(NetworkResult.Error("Something Went Wrong"))
            }
        }
    }

    /**
     * Mirrors getDoubleLineData with a single-line request body, and writes to the same LiveData.
     */
    fun getSingleLineData(singleLineRequest: SingleLineRequest) {
        _lineDataResponse.postValue(NetworkResult.Loading())

        viewModelScope.launch {
            try {
                val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
                val response = apiService.getSingleLineData(singleLineRequest)

                if (response.success) {
                    _lineDataResponse.postValue(NetworkResult.Success(response))
                } else {
                    _lineDataResponse.postValue(NetworkResult.Error("Something Went Wrong"))
                }
            } catch (e: Exception) {
                Log.d("LINE_DATA", "getLineData ERROR: ${e.message}")
                _lineDataResponse.postValue(NetworkResult.Error("Something Went Wrong"))
            }
        }
    }

    fun getAcgCoordinates(astroDataRequest: AstroDataRequest) {
        _acgCoordinates.postValue(NetworkResult.Loading())

        viewModelScope.launch {
            try {
                // This call uses createNewService, while every other call in this class uses
                // createService.
                val apiService = RetroApiClient.createNewService(RetrofitApiInterface::class.java)
                val response = apiService.getAcgCoordinates(astroDataRequest)

                // Success is judged by a non-null midheaven rather than a success flag. A response
                // whose midheaven is null becomes an Error even if other fields are filled.
                if (response.midheaven != null) {
                    _acgCoordinates.postValue(NetworkResult.Success(response))
                } else {
                    _acgCoordinates.postValue(NetworkResult.Error("Something Went Wrong"))
                }
            } catch (e: Exception) {
                Log.d("ACG_COORDINATES", "getAcgCoordinates ERROR: ${e.message}")
                _acgCoordinates.postValue(NetworkResult.Error("Something Went Wrong"))
            }
        }
    }

    fun reportLocation(requestBody: LocationRequest) {
        // The whole request body is logged through its toString before it is sent.
        Log.d("REQUEST_BODY_LOCATION", "reportLocation: $requestBody")

        _locationDataResponse.postValue(NetworkResult.Loading())

        viewModelScope.launch {
            try {
                val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
                val response = apiService.getLocation(requestBody)

                if (response.success) {
                    _locationDataResponse.postValue(NetworkResult.Success(response))
                } else {
                    _locationDataResponse.postValue(NetworkResult.Error("Something Went Wrong"))
                }
            } catch (e: Exception) {
                Log.d("LOCATION_DATA", "reportLocation: ERROR: ${e.message}")
                _locationDataResponse.postValue(NetworkResult.Error("Something Went Wrong"))
            }
        }
    }

    /**
     * Serializes any value with a new Gson instance. Gson writes null as the text "null", and "{}"
     * is returned only when serialization throws.
     */
    private fun convertToJSONString(data: Any?): String {
        try {
            val gson = Gson()
            val jsonString = gson.toJson(data)
            Log.d("JSON_CONVERSION", "Successfully converted to JSON")
            return jsonString
        } catch (e: Exception) {
            Log.e("JSON_CONVERSION", "Failed to serialize JSON: ${e.message}")
            return "{}"
        }
    }

}
