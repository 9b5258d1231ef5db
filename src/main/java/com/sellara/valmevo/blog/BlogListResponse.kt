package com.sellara.valmevo.blog

/** Top-level body of the blog list response. */
data class BlogListResponse(
    val success: Boolean? = null,
    val status: Int? = null,
    val message: String? = null,
    val response: BlogListPage? = null,
)
