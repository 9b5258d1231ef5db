/*
 * Models the four states of one composite reading request: untouched, loading, failed with a
 * message, or holding the response.
 */
package com.sellara.valmevo.love.composite.viewmodel

import com.sellara.valmevo.love.composite.model.CompositeResponse

sealed interface CompositeUiState {
    data object Idle : CompositeUiState
    data object Loading : CompositeUiState
    data class Error(val message: String) : CompositeUiState
    data class Success(val response: CompositeResponse) : CompositeUiState
}
