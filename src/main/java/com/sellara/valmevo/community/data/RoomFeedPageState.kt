/*
 * Immutable paging state for a feed of post IDs, with the cursor for the next page and separate
 * flags for first load, refresh and pagination.
 */
package com.sellara.valmevo.community.data

data class RoomFeedPageState(
    val postIds: List<String> = emptyList(),
    val cursor: String? = null,
    val hasMore: Boolean = true,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isPaginating: Boolean = false,
    val errorMessage: String? = null,
)
