/*
 * Models the coupled-reading screen as exactly one of four states: idle, loading with progress,
 * success with detail, or error.
 */
package com.sellara.valmevo.features.coupled.model

sealed interface CoupledReadingUiState {
    data object Idle : CoupledReadingUiState
    /**
     * readingId and accessToken default to null, so a Loading state can be built without them.
     */
    data class Loading(
        val personAName: String,
        val personBName: String,
        val progress: Int,
        val phaseIndex: Int,
        val readingId: String? = null,
        val accessToken: String? = null
    ) : CoupledReadingUiState
    data class Success(
        val detail: CoupledReadingDetailResponse,
        val accessToken: String? = null
    ) : CoupledReadingUiState
    data class Error(val message: String) : CoupledReadingUiState
}
