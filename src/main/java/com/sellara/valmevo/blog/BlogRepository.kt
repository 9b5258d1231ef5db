/*
 * Loads blog list pages and single articles from the remote source and checks each reply before
 * returning it. Each load runs the call under a 60-second timeout and unwraps the body with
 * requireBody. It then requires success to be true and any status to be 2xx, and turns every
 * failure into an IOException. merge joins loaded pages.
 */
package com.sellara.valmevo.blog

import java.io.IOException
import kotlinx.coroutines.withTimeoutOrNull

class BlogRepository(
    private val remote: BlogRemoteSource,
) {
    suspend fun loadPage(page: Int, pageSize: Int = BLOG_PAGE_SIZE): BlogPage {
        require(page > 0) { "Page must be positive" }
        // withTimeoutOrNull returns null when time runs out, so the elvis below turns a timeout
        // into an IOException.
        val response = withTimeoutOrNull(60_000L) {
            remote.list(BlogListRequest(currentPageNumber = page, pageSize = pageSize))
        } ?: throw IOException("Blog request timed out")
        val body = response.requireBody("Unable to load blogs")
        if (body.success != true || (body.status != null && body.status !in 200..299)) {
            throw IOException("Unable to load blogs")
        }

        val blogPage = body.response ?: throw IOException("Missing blog page")
        val pagination = blogPage.pagination
        // Without pagination the requested page is assumed; a reply for any other page is
        // rejected.
        val normalizedPage = pagination?.currentPage ?: page
        if (normalizedPage != page) {
            throw IOException("Unexpected blog page")
        }
        val lastPage = pagination?.lastPage ?: normalizedPage
        // A server nextPage is used only if it lies past the current page; otherwise it is
        // derived, so page 2 of 4 gives 3 and page 4 of 4 gives null.
        val nextPage = pagination?.nextPage?.takeIf { it > normalizedPage }
            ?: if (normalizedPage < lastPage) normalizedPage + 1 else null
        // Drops null entries, ids of zero or below, and repeated ids, keeping the first.
        val items = blogPage.data.orEmpty()
            .filterNotNull()
            .filter { it.id > 0 }
            .distinctBy { it.id }
        val total = pagination?.total ?: items.size

        // An empty page stops paging even if the server reports further pages.
        return BlogPage(
            items = items,
            currentPage = normalizedPage,
            lastPage = lastPage,
            total = total,
            hasMore = nextPage != null && items.isNotEmpty(),
            nextPage = nextPage.takeIf { items.isNotEmpty() },
        )
    }

    suspend fun loadDetail(id: Int): BlogDetail {
        require(id > 0) { "Invalid blog ID" }
        val response = withTimeoutOrNull(60_000L) { remote.detail(id) }
            ?: throw IOException("Blog request timed out")
        val body = response.requireBody("Unable to load this article")
        if (body.success != true || (body.status != null && body.status !in 200..299)) {
            throw IOException("Unable to load this article")
        }
        val detail = body.response
        // Rejects a reply whose id differs from the requested one.
        if (detail != null && detail.id == id) return detail
        throw IOException("Unable to load this article")
    }

    /**
     * The first occurrence wins, so an id already in existing keeps its earlier entry.
     */
    fun merge(
        existing: List<BlogListItem>,
        next: List<BlogListItem>,
    ): List<BlogListItem> = (existing + next).distinctBy { it.id }
}
