/*
 * Tracks paging for a list of joined rooms: the loaded room ids, the next-page cursor, and loading
 * and error flags.
 */
package com.sellara.valmevo.community.data

data class JoinedRoomsPageState(
    val roomIds: List<String> = emptyList(),
    val cursor: String? = null,
    val hasMore: Boolean = true,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isPaginating: Boolean = false,
    val hasCompletedInitialLoad: Boolean = false,
    val errorMessage: String? = null
)
