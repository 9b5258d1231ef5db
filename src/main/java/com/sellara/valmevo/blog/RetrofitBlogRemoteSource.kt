/*
 * Passes the list request's page number and size to the API as separate arguments, and forwards
 * detail ids unchanged.
 */
package com.sellara.valmevo.blog

import retrofit2.Response

/** Retrofit-backed [BlogRemoteSource]. */
class RetrofitBlogRemoteSource(
    private val api: BlogApiService,
) : BlogRemoteSource {
    override suspend fun list(request: BlogListRequest): Response<BlogListResponse> =
        api.getBlogs(
            currentPageNumber = request.currentPageNumber,
            pageSize = request.pageSize,
        )

    override suspend fun detail(id: Int): Response<BlogDetailResponse> =
        api.getBlogDetail(id)
}
