/*
 * Declares the Retrofit contract for the community wall backend: profile setup, rooms, feeds,
 * posts, comments, reactions, saves, reports, notifications and quiz levels. Every call is a
 * suspend function returning a Retrofit Response whose body is wrapped in CommunityApiResponse, so
 * callers check the HTTP status first and then read the envelope's payload. List endpoints page by
 * an opaque cursor plus a limit, and a null cursor asks for the first page. Several actions share
 * one path and differ only by HTTP verb or body encoding, such as join versus leave or JSON versus
 * multipart posting.
 */
package com.sellara.valmevo.community.network

import com.google.gson.JsonObject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit generates the implementation at runtime; these paths have no leading slash, so they
 * resolve under the base URL, which must end with a slash.
 */
interface CommunityWallApiService {
    @POST("api/community/user/init")
    suspend fun initUser(@Body request: InitUserRequest): Response<CommunityApiResponse<CommunityUserProfile>>

    @POST("api/community/profile/anonymous-handle/availability")
    suspend fun checkAnonymousHandleAvailability(@Body request: AnonymousHandleAvailabilityRequest): Response<CommunityApiResponse<AnonymousHandleAvailabilityPayload>>

    @GET("api/community/profile")
    suspend fun getProfile(): Response<CommunityApiResponse<CommunityUserProfile>>

    @GET("api/community/rooms")
    suspend fun getRooms(): Response<CommunityApiResponse<List<CommunityRoom>>>

    @GET("api/community/rooms/strip")
    suspend fun getRoomStrip(): Response<CommunityApiResponse<List<CommunityRoomStrip>>>

    /**
     * Retrofit leaves out a null query parameter, so the default cursor sends only limit and
     * fetches the first page; limit has no default, so calls that skip cursor must pass limit by
     * name.
     */
    @GET("api/community/rooms/recommended")
    suspend fun getRecommendedRooms(
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int
    ): Response<CommunityApiResponse<List<CommunityRoom>>>

    @GET("api/community/rooms/joined")
    suspend fun getJoinedRooms(
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int
    ): Response<CommunityApiResponse<List<CommunityRoom>>>

    @GET("api/community/rooms/common")
    suspend fun getCommonRooms(
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int
    ): Response<CommunityApiResponse<List<CommunityRoom>>>

    /**
     * Unlike the other paged calls, limit comes before cursor here, so positional arguments must
     * follow this order.
     */
    @GET("api/community/rooms/{roomId}/feed")
    suspend fun getRoomFeed(
        @Path("roomId") roomId: String,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String? = null
    ): Response<CommunityApiResponse<List<CommunityPost>>>

    @GET("api/community/posts/{postId}")
    suspend fun getPostWithComments(
        @Path("postId") postId: String,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String? = null
    ): Response<CommunityApiResponse<CommunityPostDetailsPayload>>

    @GET("api/community/notifications")
    suspend fun getNotifications(
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int
    ): Response<CommunityApiResponse<List<CommunityNotification>>>

    /**
     * Write-only actions like this one reply with a loosely typed JsonBackedPayload instead of a
     * model.
     */
    @POST("api/community/notifications/{notificationId}/read")
    suspend fun markNotificationRead(
        @Path("notificationId") notificationId: String
    ): Response<CommunityApiResponse<JsonBackedPayload>>

    @GET("api/community/profile/anonymous-handle/{handle}")
    suspend fun getMentionProfile(
        @Path("handle") handle: String
    ): Response<CommunityApiResponse<CommunityMentionProfile>>

    @POST("api/community/rooms/{roomId}/join")
    suspend fun joinRoom(
        @Path("roomId") roomId: String
    ): Response<CommunityApiResponse<JsonBackedPayload>>

    /**
     * Same path as joinRoom; only the HTTP verb makes this a leave.
     */
    @DELETE("api/community/rooms/{roomId}/join")
    suspend fun leaveRoom(
        @Path("roomId") roomId: String
    ): Response<CommunityApiResponse<JsonBackedPayload>>

    /**
     * The text parts take their names from the annotations, while profile_img is a prebuilt
     * MultipartBody.Part carrying its own name; Retrofit skips it when null, so the form then
     * holds only the text parts.
     */
    @PUT("api/community/profile")
    @Multipart
    suspend fun updateProfile(
        @Part("anonymous_handle") anonymousHandle: RequestBody,
        @Part("role") role: RequestBody,
        @Part profile_img: MultipartBody.Part? = null
    ): Response<CommunityApiResponse<CommunityUserProfile>>

    /**
     * The caller builds the JSON body; createPostWithImage posts to the same path as multipart
     * when an image is attached.
     */
    @POST("api/community/posts")
    suspend fun createPost(
        @Body request: JsonObject
    ): Response<CommunityApiResponse<CommunityPost>>

    @POST("api/community/posts")
    @Multipart
    suspend fun createPostWithImage(
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part image: MultipartBody.Part
    ): Response<CommunityApiResponse<CommunityPost>>

    @POST("api/community/posts/{postId}/reactions")
    suspend fun addReaction(
        @Path("postId") postId: String,
        @Body request: AddReactionRequest
    ): Response<CommunityApiResponse<JsonBackedPayload>>

    /**
     * The reaction type goes in the query string because this DELETE sends no body.
     */
    @DELETE("api/community/posts/{postId}/reactions")
    suspend fun deleteReaction(
        @Path("postId") postId: String,
        @Query("type") type: String
    ): Response<CommunityApiResponse<JsonBackedPayload>>

    @POST("api/community/posts/{postId}/comments")
    suspend fun addComment(
        @Path("postId") postId: String,
        @Body request: JsonObject
    ): Response<CommunityApiResponse<CommunityComment>>

    /**
     * Unlike createPostWithImage, the image may be null, so this multipart form can also carry
     * text fields alone.
     */
    @POST("api/community/posts/{postId}/comments")
    @Multipart
    suspend fun addCommentWithImage(
        @Path("postId") postId: String,
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part image: MultipartBody.Part?
    ): Response<CommunityApiResponse<CommunityComment>>

    @POST("api/community/posts/{postId}/hide")
    suspend fun hidePost(@Path("postId") postId: String): Response<CommunityApiResponse<JsonBackedPayload>>

    /**
     * POST saves and DELETE on the same path unsaves, as in unsavePost.
     */
    @POST("api/community/posts/{postId}/save")
    suspend fun savePost(@Path("postId") postId: String): Response<CommunityApiResponse<JsonBackedPayload>>

    @DELETE("api/community/posts/{postId}/save")
    suspend fun unsavePost(@Path("postId") postId: String): Response<CommunityApiResponse<JsonBackedPayload>>

    @GET("api/community/posts/saved-posts")
    suspend fun getSavedPosts(
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int
    ): Response<CommunityApiResponse<List<CommunityPost>>>

    @GET("api/community/posts/my-posts")
    suspend fun getMyPosts(
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int
    ): Response<CommunityApiResponse<List<CommunityPost>>>

    @POST("api/community/posts/{postId}/report")
    suspend fun reportPost(
        @Path("postId") postId: String,
        @Body request: ReportContentRequest
    ): Response<CommunityApiResponse<JsonBackedPayload>>

    @POST("api/community/comments/{commentId}/report")
    suspend fun reportComment(
        @Path("commentId") commentId: String,
        @Body request: ReportContentRequest
    ): Response<CommunityApiResponse<JsonBackedPayload>>

    @DELETE("api/community/posts/{postId}")
    suspend fun deletePost(@Path("postId") postId: String): Response<CommunityApiResponse<JsonBackedPayload>>

    @DELETE("api/community/comments/{commentId}")
    suspend fun deleteComment(@Path("commentId") commentId: String): Response<CommunityApiResponse<JsonBackedPayload>>

    // Quiz APIs
    @GET("api/community/quiz/{level}")
    suspend fun getQuizLevel(@Path("level") level: Int): Response<CommunityApiResponse<CommunityQuizPayload>>

    /**
     * The level goes in the path and the answers go in the body.
     */
    @POST("api/community/quiz/{level}/submit")
    suspend fun submitQuizLevel(
        @Path("level") level: Int,
        @Body request: CommunityQuizSubmitRequest
    ): Response<CommunityApiResponse<CommunityQuizSubmitResult>>

    /**
     * Searches users by handle for mentions; the search text is sent as the anonymous_handle query
     * parameter.
     */
    @GET("api/community/profile/name")
    suspend fun searchUsers(@Query("anonymous_handle") query: String): Response<CommunityApiResponse<List<CommunityMentionUser>>>
}
