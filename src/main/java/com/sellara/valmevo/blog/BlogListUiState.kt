package com.sellara.valmevo.blog

/**
 * Immutable UI state for the blog list.
 *
 *  - First load: [isInitialLoading] true, [items] empty.
 *  - Loading a further page: [isLoadingMore] true, [items] kept.
 *  - Failure while loading a further page: [loadMoreFailed] true, [items] kept.
 */
data class BlogListUiState(
    val items: List<BlogListItem> = emptyList(),
    val currentPage: Int = 0,
    val nextPage: Int? = null,
    val lastPage: Int = 1,
    val total: Int = 0,
    val hasMore: Boolean = false,
    val isInitialLoading: Boolean = true,
    val isLoadingMore: Boolean = false,
    val initialError: String? = null,
    val loadMoreFailed: Boolean = false,
)
