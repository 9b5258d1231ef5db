package com.sellara.valmevo.love.loveMeter.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sellara.valmevo.love.loveMeter.model.LoveMeterRequest
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for the Love Meter screen.
 *
 * Keeps the current [LoveMeterUiState] across configuration changes.
 * The API call is triggered via [load], which goes through
 * [RetrofitApiInterface.loveMeter].
 */
class LoveMeterViewModel : ViewModel() {

    /**
     * Created on first use, so no client exists until load reaches the call.
     */
    private val service: RetrofitApiInterface by lazy {
        RetroApiClient.createTempService(RetrofitApiInterface::class.java)
    }

    private val _uiState = MutableStateFlow<LoveMeterUiState>(LoveMeterUiState.Idle)
    val uiState: StateFlow<LoveMeterUiState> = _uiState.asStateFlow()

    /**
     * Calculates the compatibility report for the supplied [request].
     *
     * If [force] is `false` and the state is not
     * [LoveMeterUiState.Idle], the call is a no-op.
     */
    fun load(request: LoveMeterRequest, force: Boolean = false) {
        // Any state other than Idle blocks a repeat call, so after Success or Error only
        // force=true can reload.
        if (!force && _uiState.value !is LoveMeterUiState.Idle) return

        viewModelScope.launch {
            _uiState.value = LoveMeterUiState.Loading
            try {
                val response = service.loveMeter(request)
                // A successful response with an empty body is treated as an error, so Success
                // never holds null.
                if (response.isSuccessful && response.body() != null) {
                    _uiState.value = LoveMeterUiState.Success(response.body()!!)
                } else {
                    // Uses fixed text when the HTTP reason phrase is blank.
                    val message = response.message()
                        .takeIf { it.isNotBlank() }
                        ?: "Unable to calculate compatibility."
                    _uiState.value = LoveMeterUiState.Error(message)
                }
            } catch (e: Exception) {
                // Network and parsing failures also end here.
                _uiState.value = LoveMeterUiState.Error(
                    e.localizedMessage ?: "Unable to calculate compatibility."
                )
            }
        }
    }
}
