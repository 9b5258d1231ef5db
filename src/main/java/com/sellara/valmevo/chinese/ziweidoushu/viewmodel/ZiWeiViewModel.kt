/*
 * Loads a Ziwei chart through the repository and publishes Idle, Loading, Success or Error on a
 * read-only state flow. At most one load runs at a time, because each new request or explicit
 * error cancels the job still in flight, so a stale result cannot overwrite newer state.
 */
package com.sellara.valmevo.chinese.ziweidoushu.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.chinese.ziweidoushu.model.ZiWeiChartRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ZiWeiViewModel(
    private val repository: ZiWeiRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow<ZiWeiUiState>(ZiWeiUiState.Idle)
    val uiState: StateFlow<ZiWeiUiState> = _uiState.asStateFlow()

    private var chartJob: Job? = null

    fun loadChart(request: ZiWeiChartRequest) {
        // Without this, an older, slower response could replace the newer request's result.
        chartJob?.cancel()
        chartJob = viewModelScope.launch {
            _uiState.value = ZiWeiUiState.Loading
            try {
                _uiState.value = ZiWeiUiState.Success(repository.getChart(request))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _uiState.value = ZiWeiUiState.Error(
                    e.localizedMessage ?: "Unable to load the Ziwei chart.",
                )
            }
        }
    }

    fun showError(message: String) {
        // Cancelling first stops a pending load from later replacing this error with Success.
        chartJob?.cancel()
        _uiState.value = ZiWeiUiState.Error(message)
    }
}
