/*
 * Tracks cursor paging, three loading flags and an optional error, without storing any items.
 */
package com.sellara.valmevo.community.data

data class NotificationPageState(
    val cursor: String? = null,
    val hasMore: Boolean = true,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isPaginating: Boolean = false,
    val hasCompletedInitialLoad: Boolean = false,
    val errorMessage: String? = null
)
