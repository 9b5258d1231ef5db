/*
 * Declares the Retrofit call that fetches a page of community posts, with cursor paging and an
 * optional hashtag filter. Retrofit leaves out null query values.
 */
package com.sellara.valmevo.community.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface CommunityFeedApiService {
    @GET("api/community/feed")
    suspend fun getFeed(
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String? = null,
        @Query("hashtag") hashtag: String? = null,
    ): Response<CommunityApiResponse<List<CommunityPost>>>
}
