/*
 * Holds paging state for comments; a fresh state has no cursor and hasMore set to true, so a first
 * load is allowed.
 */
package com.sellara.valmevo.community.data

data class CommentPageState(
    val cursor: String? = null,
    val hasMore: Boolean = true,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isPaginating: Boolean = false,
    val errorMessage: String? = null
)
