/*
 * Fetches a focus description through Retrofit and publishes the outcome as a UiState through
 * LiveData. fetchSummary sets Loading right away, then runs the call in viewModelScope, so the
 * call is cancelled when the ViewModel is cleared. A thrown exception, a non-2xx response, a
 * success flag that is not true, or a blank description each end in Error. Only a trimmed,
 * non-blank description yields Success.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.FocusSummaryRequest
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import kotlinx.coroutines.launch

class FocusSummaryViewModel : ViewModel() {

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        data class Success(val description: String) : UiState()
        object Error : UiState()
    }

    /**
     * The client is built on the first fetchSummary call, so creating the ViewModel makes no
     * client.
     */
    private val apiService: RetrofitApiInterface by lazy {
        RetroApiClient.createService(RetrofitApiInterface::class.java)
    }

    private val _uiState = MutableLiveData<UiState>(UiState.Idle)
    val uiState: LiveData<UiState> = _uiState

    fun fetchSummary(request: FocusSummaryRequest) {
        _uiState.value = UiState.Loading

        viewModelScope.launch {
            val result = runCatching {
                apiService.getInteractiveFocusDescription(request)
            }

            result.onSuccess { response ->
                if (!response.isSuccessful) {
                    _uiState.value = UiState.Error
                    return@onSuccess
                }

                val body = response.body()
                val description = body?.response?.description?.trim()

                // For example, a description of "  " trims to empty and gives Error even when
                // success is true.
                if (description.isNullOrBlank() || body?.success != true) {
                    _uiState.value = UiState.Error
                } else {
                    _uiState.value = UiState.Success(description)
                }
            }

            result.onFailure {
                _uiState.value = UiState.Error
            }
        }
    }
}
