/*
 * The four screen states the view model publishes: nothing requested yet, a request in flight, a
 * chart received, or a failure message.
 */
package com.sellara.valmevo.chinese.bazi.viewmodel

import com.sellara.valmevo.chinese.bazi.model.BaziChartResponse

sealed interface BaziUiState {
    data object Idle : BaziUiState
    data object Loading : BaziUiState
    data class Success(val chart: BaziChartResponse) : BaziUiState
    data class Error(val message: String) : BaziUiState
}
