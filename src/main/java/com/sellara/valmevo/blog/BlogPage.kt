/*
 * One fetched page of blog items, plus the paging counters from the repository.
 */
package com.sellara.valmevo.blog

data class BlogPage(
    val items: List<BlogListItem>,
    val currentPage: Int,
    val lastPage: Int,
    val total: Int,
    val hasMore: Boolean,
    val nextPage: Int? = null
)
