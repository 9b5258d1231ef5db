/*
 * Declares the Retrofit suspend calls for blog data. Returning Response lets callers check the
 * HTTP status instead of catching errors.
 */
package com.sellara.valmevo.blog

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Blog list and blog detail endpoints. */
interface BlogApiService {

    /**
     * Sends the page number and page size as query parameters.
     */
    @GET("user/blogs")
    suspend fun getBlogs(
        @Query("currentPageNumber") currentPageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Response<BlogListResponse>

    @GET("user/blogs/{id}")
    suspend fun getBlogDetail(
        @Path("id") id: Int
    ): Response<BlogDetailResponse>
}
