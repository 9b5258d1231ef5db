package com.sellara.valmevo.blog

/** The `response` object of [BlogListResponse]: one page of blogs plus its pagination. */
data class BlogListPage(
    val data: List<BlogListItem>? = null,
    val pagination: BlogPagination? = null,
)
