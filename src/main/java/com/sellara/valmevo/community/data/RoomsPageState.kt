/*
 * Immutable paging state for a list of room IDs, shaped like the post-feed state plus a flag for
 * the first completed load.
 */
package com.sellara.valmevo.community.data

data class RoomsPageState(
    val roomIds: List<String> = emptyList(),
    val cursor: String? = null,
    val hasMore: Boolean = true,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isPaginating: Boolean = false,
    val hasCompletedInitialLoad: Boolean = false,
    val errorMessage: String? = null,
)
