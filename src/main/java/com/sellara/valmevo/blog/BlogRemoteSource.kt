/*
 * Declares suspending blog list and detail-by-id fetches that return raw Retrofit responses.
 */
package com.sellara.valmevo.blog

import retrofit2.Response

interface BlogRemoteSource {
    suspend fun list(request: BlogListRequest): Response<BlogListResponse>
    suspend fun detail(id: Int): Response<BlogDetailResponse>
}
