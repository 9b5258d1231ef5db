/*
 * Fetches a composite reading through a lazily built Retrofit service and publishes each step as a
 * CompositeUiState on a read-only StateFlow. Each load call that passes its guard moves the state
 * to Loading, then to Success or Error.
 */
package com.sellara.valmevo.love.composite.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sellara.valmevo.love.composite.model.CompositeRequest
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CompositeViewModel : ViewModel() {

    /**
     * Built on first use, so a ViewModel that never loads never creates the service.
     */
    private val service: RetrofitApiInterface by lazy {
        RetroApiClient.createTempService(RetrofitApiInterface::class.java)
    }

    private val _uiState = MutableStateFlow<CompositeUiState>(CompositeUiState.Idle)
    val uiState: StateFlow<CompositeUiState> = _uiState.asStateFlow()

    /**
     * With force false, any state other than Idle blocks the call, Error included, so a retry
     * needs force true.
     */
    fun load(request: CompositeRequest, force: Boolean = false) {
        // Only load once unless a reload is forced
        if (!force && _uiState.value !is CompositeUiState.Idle) return
        viewModelScope.launch {
            _uiState.value = CompositeUiState.Loading
            try {
                val response = service.compositeInterpretation(request)
                val body = response.body()
                // A successful status with a null body still becomes an Error.
                _uiState.value = if (response.isSuccessful && body != null) {
                    CompositeUiState.Success(body)
                } else {
                    // A blank HTTP status message falls back to the fixed text.
                    val errorMsg = response.message().takeIf { it.isNotBlank() }
                        ?: "Unable to load the composite reading."
                    CompositeUiState.Error(errorMsg)
                }
            } catch (e: Exception) {
                // A thrown exception becomes an Error state instead of escaping the coroutine.
                _uiState.value = CompositeUiState.Error(
                    e.localizedMessage ?: "Unable to load the composite reading."
                )
            }
        }
    }
}
