/*
 * Holds cursor paging state for a list of post ID strings, plus loading flags and an error.
 */
package com.sellara.valmevo.community.data

data class MyPostsPageState(
    val postIds: List<String> = emptyList(),
    val cursor: String? = null,
    val hasMore: Boolean = true,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isPaginating: Boolean = false,
    val hasCompletedInitialLoad: Boolean = false,
    val errorMessage: String? = null
)
