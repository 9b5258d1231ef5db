/*
 * Lists the screen states the view model publishes: nothing requested, loading, a loaded chart, or
 * an error message to show.
 */
package com.sellara.valmevo.chinese.ziweidoushu.viewmodel

import com.sellara.valmevo.chinese.ziweidoushu.model.ZiWeiChartResponse

sealed interface ZiWeiUiState {
    data object Idle : ZiWeiUiState
    data object Loading : ZiWeiUiState
    data class Success(val chart: ZiWeiChartResponse) : ZiWeiUiState
    data class Error(val message: String) : ZiWeiUiState
}
