/*
 * Wraps two Retrofit services, one for the feed and one for the wall, behind suspend calls that
 * unwrap a response envelope and turn failures into CommunityApiException. Each network method
 * passes its raw Response through requireEnvelope, which returns the whole envelope (used by the
 * paged list calls), or through requireBody, which returns only the data and fails when it is
 * absent. Creating a post or a comment takes a JSON path or a multipart path: with an image,
 * withImagePart copies the content URI into a cache file, checks its type and size, builds the
 * part and deletes the file once the upload block ends. Profile calls write any non-blank returned
 * role back to preferences. Session flags are written to both the default preferences and
 * app_preferences, and reads try the default store first.
 */
package com.sellara.valmevo.community.network

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.preference.PreferenceManager
import com.sellara.valmevo.Application
import java.io.File
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.Response

/**
 * Both services are built from the context and their own base URLs unless supplied; when they are
 * supplied, the context is still used for preferences and for reading image files.
 */
class CommunityRepository(
    context: Context = Application.getContext(),
    private val feedApi: CommunityFeedApiService = CommunityApiClient
        .buildRetrofit(context = context, baseUrl = getCommunityFeedBaseUrl(context))
        .create(CommunityFeedApiService::class.java),
    private val wallApi: CommunityWallApiService = CommunityApiClient
        .buildRetrofit(context = context, baseUrl = getCommunityWallBaseUrl(context))
        .create(CommunityWallApiService::class.java)
) {

    /**
     * Held so the content resolver and cache directory used by withImagePart do not depend on the
     * lifetime of whatever context was passed in.
     */
    private val appContext = context.applicationContext

    private val appPrefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    /**
     * A separate preferences file, read only by getCurrentLoginUserId and never cleared by
     * clearCommunitySession.
     */
    private val loginPrefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)

    /**
     * The four private wrappers delegate to the file-level extension functions below, so the class
     * and any other callers share one unwrapping and serializing path.
     */
    private fun <T> requireEnvelope(response: Response<CommunityApiResponse<T>>) = response.requireEnvelope()

    private fun <T> requireBody(response: Response<CommunityApiResponse<T>>) = response.requireBody()

    private fun submissionJson(request: Any) = request.submissionJson()

    private fun multipartFields(request: Any) = request.multipartFields()

    suspend fun initUser(role: String): CommunityUserProfile {
        val profile = requireBody(wallApi.initUser(InitUserRequest(role = role)))
        // Only a non-blank role is saved, so a null or blank role in the response never overwrites
        // the stored one.
        profile.role?.takeIf { it.isNotBlank() }?.let(::persistRole)
        return profile
    }

    suspend fun getFeed(
        limit: Int,
        cursor: String?,
        hashtag: String? = null
    ): CommunityApiResponse<List<CommunityPost>> {
        return requireEnvelope(feedApi.getFeed(limit = limit, cursor = cursor, hashtag = hashtag))
    }

    suspend fun getRooms(): List<CommunityRoom> {
        return requireBody(wallApi.getRooms())
    }

    suspend fun getCommonRooms(
        limit: Int,
        cursor: String?
    ): CommunityApiResponse<List<CommunityRoom>> {
        return requireEnvelope(wallApi.getCommonRooms(cursor = cursor, limit = limit))
    }

    suspend fun getRecommendedRooms(
        limit: Int,
        cursor: String?
    ): CommunityApiResponse<List<CommunityRoom>> {
        return requireEnvelope(wallApi.getRecommendedRooms(cursor = cursor, limit = limit))
    }

    suspend fun getRoomStrip(): List<CommunityRoomStrip> {
        return requireBody(wallApi.getRoomStrip())
    }

    suspend fun getRoomFeed(
        roomId: String,
        limit: Int,
        cursor: String?
    ): CommunityApiResponse<List<CommunityPost>> {
        return requireEnvelope(wallApi.getRoomFeed(roomId = roomId, limit = limit, cursor = cursor))
    }

    suspend fun joinRoom(roomId: String) {
        requireEnvelope(wallApi.joinRoom(roomId))
    }

    suspend fun leaveRoom(roomId: String) {
        requireEnvelope(wallApi.leaveRoom(roomId))
    }

    suspend fun createPost(
        request: CreatePostRequest,
        image: Uri? = null
    ): CommunityPost {
        // With no image the JSON endpoint is used. With an image the same request is sent as
        // multipart text fields plus the image part; requireBody never returns null, so the elvis
        // fallback only runs when image is null.
        return image?.let { imageUri ->
            withImagePart(imageUri, "post_image") { imagePart ->
                requireBody(
                    wallApi.createPostWithImage(
                        fields = multipartFields(request),
                        image = imagePart
                    )
                )
            }
        } ?: requireBody(wallApi.createPost(submissionJson(request)))
    }

    suspend fun getMyPosts(
        limit: Int,
        cursor: String?
    ): CommunityApiResponse<List<CommunityPost>> {
        return requireEnvelope(wallApi.getMyPosts(cursor = cursor, limit = limit))
    }

    suspend fun getSavedPosts(
        limit: Int,
        cursor: String?
    ): CommunityApiResponse<List<CommunityPost>> {
        return requireEnvelope(wallApi.getSavedPosts(cursor = cursor, limit = limit))
    }

    suspend fun getNotifications(
        limit: Int,
        cursor: String?
    ): CommunityApiResponse<List<CommunityNotification>> {
        return requireEnvelope(wallApi.getNotifications(cursor = cursor, limit = limit))
    }

    suspend fun getJoinedRooms(
        limit: Int,
        cursor: String?
    ): CommunityApiResponse<List<CommunityRoom>> {
        return requireEnvelope(wallApi.getJoinedRooms(cursor = cursor, limit = limit))
    }

    suspend fun markNotificationRead(notificationId: String) {
        requireEnvelope(wallApi.markNotificationRead(notificationId))
    }

    suspend fun getPostWithComments(
        postId: String,
        limit: Int,
        cursor: String?
    ): CommunityApiResponse<CommunityPostDetailsPayload> {
        return requireEnvelope(wallApi.getPostWithComments(postId = postId, limit = limit, cursor = cursor))
    }

    suspend fun deletePost(postId: String) {
        requireEnvelope(wallApi.deletePost(postId))
    }

    suspend fun addReaction(postId: String, type: String) {
        requireEnvelope(wallApi.addReaction(postId, AddReactionRequest(type = type)))
    }

    suspend fun deleteReaction(postId: String, type: String) {
        requireEnvelope(wallApi.deleteReaction(postId, type = type))
    }

    suspend fun addComment(
        postId: String,
        text: String,
        parentId: String? = null,
        taggedUserIds: List<Long> = emptyList(),
        image: Uri? = null
    ): CommunityComment {
        // Tagged ids are not checked here; submissionJson later drops non-positive and duplicate
        // ids.
        val request = AddCommentRequest(text = text, parent_id = parentId, tagged_user_ids = taggedUserIds)
        return image?.let { imageUri ->
            withImagePart(imageUri, "comment_image") { imagePart ->
                requireBody(
                    wallApi.addCommentWithImage(
                        postId = postId,
                        fields = multipartFields(request),
                        image = imagePart
                    )
                )
            }
        } ?: requireBody(wallApi.addComment(postId, submissionJson(request)))
    }

    suspend fun searchUsers(query: String): List<CommunityMentionUser> {
        // A query shorter than two characters returns an empty list without any network call.
        if (query.length < 2) return emptyList()
        // Drops users with a missing or non-positive id or a blank handle, then keeps the first
        // entry for each id; for example, ids 5, 0, 5 become just 5.
        return requireBody(wallApi.searchUsers(query))
            .filter { (it.user_id ?: 0L) > 0L && !it.anonymous_handle.isNullOrBlank() }
            .distinctBy { it.user_id }
    }

    suspend fun getMentionProfile(handle: String): CommunityMentionProfile {
        // Only one leading "@" is removed, so "@@ann" is sent as "@ann".
        return requireBody(wallApi.getMentionProfile(handle.removePrefix("@")))
    }

    // Copies the picked image into a temporary cache file, uploads it and deletes the file afterwards.
    private suspend fun <T> withImagePart(
        uri: Uri,
        fieldName: String,
        block: suspend (MultipartBody.Part) -> T
    ): T {
        val resolver = appContext.contentResolver
        val mimeType = resolver.getType(uri)
        // The type comes from the content resolver, so a URI with an unknown or non-image type is
        // rejected before any file is created.
        if (mimeType == null || !mimeType.startsWith("image/")) {
            throw CommunityApiException("Please choose a valid image")
        }

        // Falls back to "jpg" when the MIME map has no extension for the type; the extension only
        // affects the temp file name.
        val extension = MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(mimeType)
            ?: "jpg"
        // Created before the try block, so if creation throws there is nothing to delete.
        val temporaryFile = File.createTempFile(
            "community_upload_",
            ".$extension",
            appContext.cacheDir
        )

        return try {
            // use closes both streams even when the size or empty checks throw; a null stream from
            // the resolver ends in the "Unable to open" error.
            resolver.openInputStream(uri)?.use { input ->
                temporaryFile.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var totalBytes = 0L
                    while (true) {
                        // Checked on every chunk, so a cancelled coroutine stops the copy with a
                        // CancellationException, and the finally block still removes the partial
                        // file.
                        currentCoroutineContext().ensureActive()
                        val read = input.read(buffer)
                        if (read < 0) break
                        totalBytes += read.toLong()
                        // The total is checked before the chunk is written, so no more than the
                        // limit ever reaches disk. With the 20,971,520-byte limit, a
                        // 20,971,521-byte image fails on its last chunk.
                        if (totalBytes > MAX_UPLOAD_IMAGE_BYTES) {
                            throw CommunityApiException("Please choose an image smaller than 20 MB")
                        }
                        output.write(buffer, 0, read)
                    }
                    // A stream that ends at once yields zero bytes and is rejected, so an empty
                    // part is never uploaded.
                    if (totalBytes == 0L) throw CommunityApiException("The selected image is empty")
                }
            } ?: throw CommunityApiException("Unable to open the selected image. Please select it again.")

            val part = MultipartBody.Part.createFormData(
                fieldName,
                temporaryFile.name,
                temporaryFile.asRequestBody(mimeType.toMediaType())
            )
            // The block runs inside the try, so the file still exists while the request body reads
            // it; it is deleted only after the block returns or throws.
            block(part)
        } finally {
            // The return value of delete is ignored, so a failed delete leaves the file in the
            // cache directory without raising an error.
            temporaryFile.delete()
        }
    }

    suspend fun savePost(postId: String) {
        requireEnvelope(wallApi.savePost(postId))
    }

    suspend fun unsavePost(postId: String) {
        requireEnvelope(wallApi.unsavePost(postId))
    }

    suspend fun hidePost(postId: String) {
        requireEnvelope(wallApi.hidePost(postId))
    }

    suspend fun reportPost(postId: String, reason: String) {
        requireEnvelope(wallApi.reportPost(postId, ReportContentRequest(reason = reason)))
    }

    suspend fun deleteComment(commentId: String) {
        requireEnvelope(wallApi.deleteComment(commentId))
    }

    suspend fun reportComment(commentId: String, reason: String) {
        requireEnvelope(wallApi.reportComment(commentId, ReportContentRequest(reason = reason)))
    }

    suspend fun getProfile(): CommunityUserProfile {
        val profile = requireBody(wallApi.getProfile())
        profile.role?.takeIf { it.isNotBlank() }?.let(::persistRole)
        return profile
    }

    suspend fun updateRole(role: String, anonymousHandle: String): CommunityUserProfile {
        // Sends the role change through the full profile update with no image, so the handle must
        // be passed again.
        return updateProfile(anonymousHandle = anonymousHandle, role = role)
    }

    suspend fun updateProfile(
        anonymousHandle: String,
        role: String,
        profileImageFile: File? = null
    ): CommunityUserProfile {
        val textMediaType = "text/plain".toMediaType()
        val imagePart = profileImageFile?.let { file ->
            MultipartBody.Part.createFormData(
                "profile_img",
                file.name,
                file.asRequestBody("image/*".toMediaType())
            )
        }

        val profile = requireBody(
            wallApi.updateProfile(
                anonymousHandle = anonymousHandle.toRequestBody(textMediaType),
                role = role.toRequestBody(textMediaType),
                profile_img = imagePart
            )
        )
        // Same rule as in initUser: only a non-blank role from the server replaces the stored
        // role.
        profile.role?.takeIf { it.isNotBlank() }?.let(::persistRole)
        return profile
    }

    suspend fun checkAnonymousHandleAvailability(
        anonymousHandle: String
    ): AnonymousHandleAvailabilityPayload {
        return requireBody(
            wallApi.checkAnonymousHandleAvailability(
                AnonymousHandleAvailabilityRequest(anonymous_handle = anonymousHandle)
            )
        )
    }

    suspend fun getQuizLevel(level: Int): CommunityQuizPayload {
        return requireBody(wallApi.getQuizLevel(level = level))
    }

    suspend fun submitQuizLevel(
        level: Int,
        request: CommunityQuizSubmitRequest
    ): CommunityQuizSubmitResult {
        return requireBody(wallApi.submitQuizLevel(level = level, request = request))
    }

    fun getSelectedRole(): String? {
        // The default preferences win; app_preferences is read only when the default store has no
        // value for the key.
        return PreferenceManager.getDefaultSharedPreferences(Application.getContext())
            .getString("community_selected_role", null)
            ?: appPrefs.getString("community_selected_role", null)
    }

    fun getCurrentLoginUserId(): String? {
        // A blank stored id is treated the same as a missing one and returns null.
        return loginPrefs.getString("LOGIN_USER_ID", null)?.takeIf { it.isNotBlank() }
    }

    fun getCommunitySessionUserId(): String? {
        return PreferenceManager.getDefaultSharedPreferences(Application.getContext())
            .getString("community_session_login_user_id", null)
            ?: appPrefs.getString("community_session_login_user_id", null)
    }

    fun persistCommunitySessionUserId(userId: String) {
        // apply updates memory at once and writes to disk in the background, so a read straight
        // after this returns the new id.
        PreferenceManager.getDefaultSharedPreferences(Application.getContext())
            .edit()
            .putString("community_session_login_user_id", userId)
            .apply()
        // Written to both stores so that either lookup order in getCommunitySessionUserId finds
        // the same value.
        appPrefs.edit().putString("community_session_login_user_id", userId).apply()
    }

    fun hasCreatedCommunityUser(): Boolean {
        // True if either store holds true, so a true flag left in one store keeps this true until
        // persistCommunityUserCreated(false) or clearCommunitySession rewrites both.
        return PreferenceManager.getDefaultSharedPreferences(Application.getContext())
            .getBoolean("community_user_created", false)
            || appPrefs.getBoolean("community_user_created", false)
    }

    fun persistCommunityUserCreated(created: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(Application.getContext())
            .edit()
            .putBoolean("community_user_created", created)
            .apply()
        appPrefs.edit().putBoolean("community_user_created", created).apply()
    }

    fun persistRole(role: String) {
        PreferenceManager.getDefaultSharedPreferences(Application.getContext())
            .edit()
            .putString("community_selected_role", role)
            .apply()
        appPrefs.edit().putString("community_selected_role", role).apply()
    }

    fun clearCommunitySession() {
        // Removes the same three keys from both stores; the login id in AppPrefs is left alone.
        PreferenceManager.getDefaultSharedPreferences(Application.getContext())
            .edit()
            .remove("community_selected_role")
            .remove("community_session_login_user_id")
            .remove("community_user_created")
            .apply()
        appPrefs.edit()
            .remove("community_selected_role")
            .remove("community_session_login_user_id")
            .remove("community_user_created")
            .apply()
    }

    private companion object {
        /**
         * 20 × 1024 × 1024 = 20,971,520 bytes, the upper bound on bytes copied by withImagePart.
         */
        const val MAX_UPLOAD_IMAGE_BYTES = 20L * 1024L * 1024L
    }
}

/** Unwrap [CommunityApiResponse] and surface server errors as [CommunityApiException]. */
internal fun <T> Response<CommunityApiResponse<T>>.requireEnvelope(): CommunityApiResponse<T> {
    // An HTTP success can still fail: an error in the envelope is thrown with the HTTP code and
    // the message passed both as the text and as the raw value.
    if (isSuccessful) {
        val body = body()
        val bodyErr = body?.error.communityErrorMessage()
        if (bodyErr != null) {
            throw CommunityApiException(bodyErr, code(), bodyErr)
        }
        // A successful response with no body is also an error, so callers never receive null.
        return body ?: throw CommunityApiException("Empty response body", code())
    }
    // The error body is read as a string once here, and that raw text is attached to the
    // exception.
    val raw = errorBody()?.string().orEmpty()
    // The message comes from the JSON error body first, then the HTTP status message, then the
    // fixed "Request failed".
    val serverMessage = extractErrorMessage(raw)
        ?: message().takeUnless { it.isNullOrBlank() }
        ?: "Request failed"
    throw CommunityApiException(serverMessage, code(), raw)
}

internal fun <T> Response<CommunityApiResponse<T>>.requireBody(): T {
    // A null data field is an error, so endpoints whose data may be absent must use
    // requireEnvelope instead.
    return requireEnvelope().data
        ?: throw CommunityApiException("Empty data payload", code())
}

/** Reads the "error" or "message" field of a JSON error body, if any. */
private fun extractErrorMessage(body: String): String? {
    // A blank body yields null, so the caller falls back to the HTTP message.
    if (body.isBlank()) return null
    // Malformed JSON, or JSON that is not an object, becomes null instead of throwing, so every
    // later lookup is skipped.
    val json = runCatching { Gson().fromJson(body, JsonObject::class.java) }.getOrNull()
    // The "error" field takes priority over "message" when both give a value.
    json?.get("error")?.communityErrorMessage()?.let { return it }
    // A JSON null "message" yields null rather than the text "null".
    return json?.get("message")?.takeUnless { it.isJsonNull }?.asString
}

/**
 * Serializes a [CreatePostRequest] / [AddCommentRequest], keeping only non-blank primitives
 * and the positive, distinct entries of `tagged_user_ids`.
 */
fun Any.submissionJson(): JsonObject {
    // Throws IllegalArgumentException for any other type, so only the two request classes reach
    // the JSON and multipart paths.
    require(this is CreatePostRequest || this is AddCommentRequest)
    val source = Gson().toJsonTree(this).asJsonObject
    val out = JsonObject()
    // Gson leaves out null fields by default, so unset optional fields such as parent_id never
    // appear in the output.
    for ((key, value) in source.entrySet()) {
        if (key == "tagged_user_ids") {
            // Keeps positive ids once each, in order; for example, [3, 0, 3, -1, 7] becomes [3,
            // 7]. If no ids remain, the key is left out.
            val ids = value.asJsonArray.map { it.asLong }.filter { it > 0L }.distinct()
            if (ids.isNotEmpty()) {
                out.add(key, Gson().toJsonTree(ids))
            }
            continue
        }
        // Only primitives with non-blank text are kept, so empty strings are dropped; numbers and
        // booleans always pass, while nested objects and other arrays are dropped.
        if (value.isJsonPrimitive && value.asString.isNotBlank()) {
            out.add(key, value)
        }
    }
    return out
}

/** Build multipart fields from the same Gson output as [submissionJson]. */
fun Any.multipartFields(): Map<String, RequestBody> {
    // Reuses the filtered JSON, so the multipart request carries exactly the fields the JSON
    // request would.
    val json = submissionJson()
    return buildMap {
        for ((key, element) in json.entrySet()) {
            // Arrays become indexed keys; for example, tagged ids [3, 7] become
            // "tagged_user_ids[0]" = "3" and "tagged_user_ids[1]" = "7", each a text/plain body.
            if (element.isJsonArray) {
                element.asJsonArray.forEachIndexed { index, item ->
                    put("$key[$index]", item.asString.toRequestBody("text/plain".toMediaType()))
                }
            } else {
                put(key, element.asString.toRequestBody("text/plain".toMediaType()))
            }
        }
    }
}
