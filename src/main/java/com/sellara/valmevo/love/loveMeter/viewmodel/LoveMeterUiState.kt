/*
 * Stages of a Love Meter request: untouched, loading, answered or failed.
 */
package com.sellara.valmevo.love.loveMeter.viewmodel

import com.sellara.valmevo.love.loveMeter.model.LoveMeterResponse

sealed interface LoveMeterUiState {
    /**
     * Unforced load calls proceed only from this state.
     */
    data object Idle : LoveMeterUiState
    data object Loading : LoveMeterUiState
    data class Success(val response: LoveMeterResponse) : LoveMeterUiState
    data class Error(val message: String) : LoveMeterUiState
}
