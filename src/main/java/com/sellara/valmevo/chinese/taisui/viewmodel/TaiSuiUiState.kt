/*
 * Closed set of screen states published by the view model: idle before any request, loading while
 * one runs, an error message, or a global or personal result.
 */
package com.sellara.valmevo.chinese.taisui.viewmodel

import com.sellara.valmevo.chinese.taisui.model.PersonalTaiSuiResponse
import com.sellara.valmevo.chinese.taisui.model.TaiSuiResponse

sealed interface TaiSuiUiState {
    data object Idle : TaiSuiUiState
    data object Loading : TaiSuiUiState
    data class Error(val message: String) : TaiSuiUiState
    data class GlobalSuccess(val data: TaiSuiResponse) : TaiSuiUiState
    data class PersonalSuccess(val data: PersonalTaiSuiResponse) : TaiSuiUiState
}
