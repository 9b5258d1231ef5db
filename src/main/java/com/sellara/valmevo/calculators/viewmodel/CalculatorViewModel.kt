/*
 * Fetches six profile-based readings (nodes, Chiron, Juno, Lilith, big three and Chinese zodiac)
 * and exposes each as observable state for a screen. Each getX method follows the same pattern: it
 * marks its own LiveData as Loading, then starts a coroutine in viewModelScope that builds the
 * Retrofit service, calls one endpoint and posts Success or Error to that same LiveData. The six
 * flows share no state, so they can run at the same time, and none depends on another having run
 * first.
 */
package com.sellara.valmevo.calculators.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.calculators.model.Big3Response
import com.sellara.valmevo.calculators.model.ChineseZodiacResponse
import com.sellara.valmevo.calculators.model.ChironResponse
import com.sellara.valmevo.calculators.model.JunoResponse
import com.sellara.valmevo.calculators.model.KnowYourNodesResponse
import com.sellara.valmevo.calculators.model.LilithResponse
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.NetworkResult
import kotlinx.coroutines.launch

/**
 * Because this is a ViewModel, its LiveData values outlive configuration changes, and the
 * coroutines started in viewModelScope are cancelled when the ViewModel is cleared.
 */
class CalculatorViewModel : ViewModel() {

    /**
     * Each result has a private mutable holder and a public read-only view, so only the methods
     * here can post to it while observers can only read.
     */
    private val _chineseCalculatorResponse = MutableLiveData<NetworkResult<ChineseZodiacResponse>>()
    val chineseCalculatorResponse: LiveData<NetworkResult<ChineseZodiacResponse>> get() = _chineseCalculatorResponse

    private val _getYourNodesResponse = MutableLiveData<NetworkResult<KnowYourNodesResponse>>()
    val getYourNodesResponse: LiveData<NetworkResult<KnowYourNodesResponse>> get() = _getYourNodesResponse

    private val _chironResponse = MutableLiveData<NetworkResult<ChironResponse>>()
    val chironResponse: LiveData<NetworkResult<ChironResponse>> get() = _chironResponse

    private val _junoResponse = MutableLiveData<NetworkResult<JunoResponse>>()
    val junoResponse: LiveData<NetworkResult<JunoResponse>> get() = _junoResponse

    private val _lilithResponse = MutableLiveData<NetworkResult<LilithResponse>>()
    val lilithResponse: LiveData<NetworkResult<LilithResponse>> get() = _lilithResponse

    private val _big3Response = MutableLiveData<NetworkResult<Big3Response>>()
    val big3Response: LiveData<NetworkResult<Big3Response>> get() = _big3Response

    /**
     * The Int id is sent as a string, so profileId 42 is passed to knowYourNodes as "42".
     */
    fun getYourNodes(profileId: Int) {
        // postValue hands the value to the main thread, and LiveData delivers only the latest
        // pending value, so a fast reply can replace Loading before any observer sees it.
        _getYourNodesResponse.postValue(NetworkResult.Loading())
        viewModelScope.launch {
            try {
                // The service is built again on every call, not kept in a field of this class.
                val rai = RetroApiClient.createService(RetrofitApiInterface::class.java)
                val response = rai.knowYourNodes(profileId.toString())
                _getYourNodesResponse.postValue(NetworkResult.Success(response))
            } catch (e: Exception) {
                // Any exception becomes an Error result, so the coroutine never fails outright. If
                // the exception has no message, the text ends in "null".
                _getYourNodesResponse.postValue(NetworkResult.Error("Something Went Wrong: ${e.message}"))
            }
        }
    }

    /**
     * Same Loading, request, Success or Error flow as getYourNodes, but it writes only to
     * chironResponse.
     */
    fun getChiron(profileId: Int) {
        _chironResponse.postValue(NetworkResult.Loading())
        viewModelScope.launch {
            try {
                val rai = RetroApiClient.createService(RetrofitApiInterface::class.java)
                val response = rai.chiron(profileId.toString())
                _chironResponse.postValue(NetworkResult.Success(response))
            } catch (e: Exception) {
                _chironResponse.postValue(NetworkResult.Error("Something Went Wrong: ${e.message}"))
            }
        }
    }

    /**
     * Calling it again before the first request ends starts a second coroutine, and whichever
     * result is posted last stays in junoResponse.
     */
    fun getJuno(profileId: Int) {
        _junoResponse.postValue(NetworkResult.Loading())
        viewModelScope.launch {
            try {
                val rai = RetroApiClient.createService(RetrofitApiInterface::class.java)
                val response = rai.juno(profileId.toString())
                _junoResponse.postValue(NetworkResult.Success(response))
            } catch (e: Exception) {
                _junoResponse.postValue(NetworkResult.Error("Something Went Wrong: ${e.message}"))
            }
        }
    }

    /**
     * Calls the blackMoonLilith endpoint and posts its result to lilithResponse.
     */
    fun getLilith(profileId: Int) {
        _lilithResponse.postValue(NetworkResult.Loading())
        viewModelScope.launch {
            try {
                val rai = RetroApiClient.createService(RetrofitApiInterface::class.java)
                val response = rai.blackMoonLilith(profileId.toString())
                _lilithResponse.postValue(NetworkResult.Success(response))
            } catch (e: Exception) {
                _lilithResponse.postValue(NetworkResult.Error("Something Went Wrong: ${e.message}"))
            }
        }
    }

    /**
     * Posts only to big3Response, leaving the other five results unchanged.
     */
    fun getBig3(profileId: Int) {
        _big3Response.postValue(NetworkResult.Loading())
        viewModelScope.launch {
            try {
                val rai = RetroApiClient.createService(RetrofitApiInterface::class.java)
                val response = rai.big3(profileId.toString())
                _big3Response.postValue(NetworkResult.Success(response))
            } catch (e: Exception) {
                _big3Response.postValue(NetworkResult.Error("Something Went Wrong: ${e.message}"))
            }
        }
    }

    /**
     * Calls the chinese endpoint and writes to chineseCalculatorResponse, using the same error
     * text format as the other five methods.
     */
    fun getChineseCalculator(profileId: Int) {
        _chineseCalculatorResponse.postValue(NetworkResult.Loading())
        viewModelScope.launch {
            try {
                val rai = RetroApiClient.createService(RetrofitApiInterface::class.java)
                val response = rai.chinese(profileId.toString())
                _chineseCalculatorResponse.postValue(NetworkResult.Success(response))
            } catch (e: Exception) {
                _chineseCalculatorResponse.postValue(NetworkResult.Error("Something Went Wrong: ${e.message}"))
            }
        }
    }

}
