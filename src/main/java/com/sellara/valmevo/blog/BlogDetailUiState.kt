/*
 * Starts in loading; reading time is recomputed from detail on every read.
 */
package com.sellara.valmevo.blog

internal data class BlogDetailUiState(
    val detail: BlogDetail? = null,
    val isLoading: Boolean = true,
    val error: String? = null
) {
    val readMinutes: Int get() = estimateReadMinutes(detail)
}
