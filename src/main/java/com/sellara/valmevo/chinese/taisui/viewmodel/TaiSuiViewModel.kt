/*
 * Runs one repository request at a time in the view model's scope and publishes its progress
 * through a read-only StateFlow. Each load cancels the previous job and sets Loading. It then ends
 * in a success state or an Error that holds the exception's message or a fixed fallback text.
 * showError stops the pending work before it publishes its own message.
 */
package com.sellara.valmevo.chinese.taisui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sellara.valmevo.chinese.taisui.model.PersonalTaiSuiRequest
import com.sellara.valmevo.chinese.taisui.model.TaiSuiRequest

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TaiSuiViewModel(
    private val repository: TaiSuiRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow<TaiSuiUiState>(TaiSuiUiState.Idle)
    val uiState: StateFlow<TaiSuiUiState> = _uiState.asStateFlow()

    /**
     * Only the latest launched load is kept here, so the next call can cancel it.
     */
    private var requestJob: Job? = null

    fun loadGlobal(
        targetYear: Int,
        config: Map<String, String> = mapOf("locale" to "en")
    ) {
        // Cancels any earlier request so that its slower response cannot later replace the result
        // of this newer one.
        requestJob?.cancel()
        requestJob = viewModelScope.launch {
            _uiState.value = TaiSuiUiState.Loading
            try {
                val response = repository.getTaiSui(
                    TaiSuiRequest(
                        targetYear = targetYear,
                        config = config
                    )
                )
                _uiState.value = TaiSuiUiState.GlobalSuccess(response)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _uiState.value = TaiSuiUiState.Error(
                    e.localizedMessage ?: "Unable to load the Tai Sui table."
                )
            }
        }
    }

    fun loadPersonal(request: PersonalTaiSuiRequest) {
        requestJob?.cancel()
        requestJob = viewModelScope.launch {
            _uiState.value = TaiSuiUiState.Loading
            try {
                val response = repository.getPersonalTaiSui(request)
                _uiState.value = TaiSuiUiState.PersonalSuccess(response)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _uiState.value = TaiSuiUiState.Error(
                    e.localizedMessage ?: "Unable to load your Tai Sui reading."
                )
            }
        }
    }

    /**
     * Cancels the running load first so that it cannot overwrite this Error when it completes.
     */
    fun showError(message: String) {
        requestJob?.cancel()
        _uiState.value = TaiSuiUiState.Error(message)
    }
}
