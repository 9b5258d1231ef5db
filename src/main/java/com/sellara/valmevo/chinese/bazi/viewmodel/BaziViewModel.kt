/*
 * Loads a BaZi chart through the repository and publishes each stage as a BaziUiState on a
 * read-only StateFlow. Only one load runs at a time, because each call cancels the previous job
 * before launching a new one in viewModelScope. This way a late reply can't overwrite newer state.
 */
package com.sellara.valmevo.chinese.bazi.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.chinese.bazi.model.BaziChartRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class BaziViewModel(private val repository: BaziRepository) : ViewModel() {
    private val _uiState = MutableStateFlow<BaziUiState>(BaziUiState.Idle)
    val uiState: StateFlow<BaziUiState> = _uiState.asStateFlow()

    private var chartJob: Job? = null

    fun loadChart(request: BaziChartRequest) {
        chartJob?.cancel()
        chartJob = viewModelScope.launch {
            _uiState.value = BaziUiState.Loading
            try {
                val response = repository.getChart(request)
                _uiState.value = BaziUiState.Success(response)
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                // The fallback text is used when the exception carries no localized message.
                _uiState.value = BaziUiState.Error(
                    exception.localizedMessage ?: "Unable to load the BaZi chart."
                )
            }
        }
    }

    fun showError(message: String) {
        // Cancelling first stops a pending load from later replacing this error with Success or
        // its own Error.
        chartJob?.cancel()
        _uiState.value = BaziUiState.Error(message)
    }
}
