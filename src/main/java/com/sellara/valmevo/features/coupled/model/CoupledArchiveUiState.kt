/*
 * Models the archive screen's load states as a closed set: Success carries loaded items plus
 * paging fields, and Error carries a message.
 */
package com.sellara.valmevo.features.coupled.model

sealed interface CoupledArchiveUiState {
    data object Idle : CoupledArchiveUiState
    data object Loading : CoupledArchiveUiState
    /**
     * By default a new Success has cursor 0 and hasNextPage true, so it reports further pages to
     * fetch.
     */
    data class Success(
        val items: List<CoupledReadingArchiveItem>,
        val isFetchingMore: Boolean = false,
        val nextCursor: Int? = 0,
        val hasNextPage: Boolean = true
    ) : CoupledArchiveUiState
    data class Error(val message: String) : CoupledArchiveUiState
}
