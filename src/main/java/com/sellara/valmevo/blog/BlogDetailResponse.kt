/*
 * Wraps one blog detail payload with optional success, status and message fields.
 */
package com.sellara.valmevo.blog

data class BlogDetailResponse(
    val success: Boolean? = null,
    val status: Int? = null,
    val message: String? = null,
    val response: BlogDetail? = null
)
