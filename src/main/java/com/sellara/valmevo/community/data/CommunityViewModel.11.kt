package com.sellara.valmevo.community.data

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.community.data.models.ModerationStatus
import com.sellara.valmevo.community.data.models.Post
import com.sellara.valmevo.community.data.models.hasCommunitySubmissionContent
import com.sellara.valmevo.community.network.CommunityPost
import com.sellara.valmevo.community.network.toDomainPost
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

private suspend fun CommunityViewModel.createPostRequest(
    content: String,
    taggedUserIds: List<Long>,
    hashtag: String?,
    roomId: String?,
    appDeeplink: String?,
    deeplinkName: String?,
    image: Uri?,
): CommunityPost? {
    // roomId here is the server room id, so a room post whose local id had no mapping arrives as
    // null and can still go multipart.
    val canUseMultipart = image != null && roomId == null

    // Any failure while reading the image becomes an IllegalStateException that keeps the cause,
    // with a generic message when the error has none.
    val attachment = runCatching { CommunityMediaUploadHelper.resolveAttachment(context, image) }
        .getOrElse { error ->
            throw IllegalStateException(
                error.localizedMessage ?: "Couldn't prepare the selected image.",
                error
            )
        }

    // The multipart request carries only the text, tagged ids and photo. Hashtag, room and
    // deeplink fields are sent only by the JSON request below.
    val multipartFilePart = if (canUseMultipart && attachment != null) {
        MultipartBody.Part.createFormData(
            name = "photo",
            filename = attachment.fileName,
            body = attachment.bytes.toRequestBody(attachment.mimeType.toMediaTypeOrNull())
        )
    } else {
        null
    }

    if (multipartFilePart != null) {
        val contentPart = content.toRequestBody("text/plain".toMediaTypeOrNull())
        // With no tags the part is left out entirely rather than sent empty.
        val taggedUserIdsPart = if (taggedUserIds.isEmpty()) {
            null
        } else {
            // Ids are sent as one comma-joined string, e.g. [3, 17] becomes "3,17".
            taggedUserIds.joinToString(",").toRequestBody("text/plain".toMediaTypeOrNull())
        }
        return communityApi.createPostMultipart(
            content = contentPart,
            tagged_user_ids = taggedUserIdsPart,
            file = multipartFilePart
        )
    }

    // This JSON path is reached when there is no image, the post targets a room, or no attachment
    // was resolved. The image is shrunk to at most 512 px per side and 12 * 1024 = 12288 bytes
    // before base64.
    val imageBase64 = if (image == null || roomId != null) {
        null
    } else {
        runCatching {
            CommunityImageCompressor.compress(
                context = context,
                uri = image,
                maxDimensionPx = 512,
                maxBytes = 12 * 1024,
            )
        }.getOrElse { error ->
            throw IllegalStateException(
                error.localizedMessage ?: "Couldn't prepare the selected image.",
                error
            )
        }
    }

    val request = CreatePostRequest(
        content = content,
        hashtag = hashtag,
        room_id = roomId,
        app_deeplink = appDeeplink,
        app_deeplink_name = deeplinkName,
        image_base64 = imageBase64,
        tagged_user_ids = taggedUserIds,
    )

    return communityApi.createPost(request)
}

class CommunityViewModel : ViewModel() {
    private val _uiState: MutableStateFlow<CommunityUiState>

    // Shows a temporary post right away, then swaps it for the server's post or removes it on failure.
    fun createPost(
        text: String,
        hashtag: String?,
        appDeeplink: String?,
        deeplinkName: String?,
        roomId: String?,
        taggedUserIds: List<Long>,
        image: Uri?,
    ) {
        // Only one create runs at a time, so a repeated tap while one is pending is dropped
        // silently.
        if ("create_post" in _uiState.value.inFlightActions) {
            return
        }

        // Runs of whitespace collapse to one space, e.g. "  hi\n\n there " becomes "hi there".
        val content = text.trim().replace(Regex("\\s+"), " ")
        val trimmedHashtag = hashtag?.trim()?.takeIf { it.isNotBlank() }
        val trimmedDeeplink = appDeeplink?.trim()?.takeIf { it.isNotBlank() }
        val trimmedDeeplinkName = deeplinkName?.trim()?.takeIf { it.isNotBlank() }
        // Computed once here so the success and failure handlers touch the same lists the
        // temporary post was added to.
        val shouldAddToCurrentFeed = roomId == null &&
            shouldIncludePostInFeed(_uiState.value.activeFeedHashtag, trimmedHashtag)

        // Checked after normalising, so whitespace-only text counts as no text.
        if (!hasCommunitySubmissionContent(content, image != null, taggedUserIds)) {
            _uiState.update {
                it.copy(failedAction = "Add text, a photo, or tag someone")
            }
            return
        }

        // The random temp id is how the success and failure handlers find this post again.
        val localPostId = "temp_post_${UUID.randomUUID()}"
        // A mapped server id wins. An unmapped id starting with "room_" yields null, and any other
        // id is used as is.
        val remoteRoomId = roomId?.let { selectedRoomId ->
            _uiState.value.roomMappings[selectedRoomId] ?: selectedRoomId.takeIf { !it.startsWith("room_") }
        }
        val submittedAt = Instant.now().toString()
        // The temporary post's transit fields come from this generated context until the server
        // post replaces it.
        val mockContext = generateMockAstroContext()
        val optimisticPost = Post(
            id = localPostId,
            authorId = currentUser.id,
            authorHandle = currentUser.anonymousHandle,
            authorProfilePhotoUrl = null,
            content = content,
            appDeeplink = trimmedDeeplink,
            appDeeplinkName = trimmedDeeplinkName,
            big3 = currentUser.big3,
            big3Info = _uiState.value.profile?.big_3_info.toDomainBig3Info(),
            transitKey = mockContext.transitKey,
            transitDisplay = mockContext.transitDisplay,
            transitSubtitle = null,
            hashtag = trimmedHashtag,
            roomId = roomId ?: toLocalRoomId(trimmedHashtag),
            roomRemoteId = remoteRoomId,
            astrologerStatus = _uiState.value.astrologerStatus,
            likeCount = 0,
            commentCount = 0,
            viewCount = 0,
            isLiked = false,
            isCommented = false,
            isPopular = false,
            status = ModerationStatus.ACTIVE,
            photoUrl = image?.toString(),
            taggedUserIds = taggedUserIds,
            createdAt = submittedAt,
        )

        // The temporary post and the in-flight marker are set in one update, so the guard above
        // sees both together.
        _uiState.update { current ->
            val currentRoomState = roomId?.let(current.roomFeedPageState::get) ?: RoomFeedPageState()

            current.copy(
                posts = listOf(optimisticPost) + current.posts,
                feedPostIds = if (shouldAddToCurrentFeed) {
                    (listOf(localPostId) + current.feedPostIds.filterNot { it == localPostId }).distinct()
                } else {
                    current.feedPostIds
                },
                roomFeedPageState = roomId?.let { selectedRoomId ->
                    current.roomFeedPageState + (
                        selectedRoomId to currentRoomState.copy(
                            postIds = (listOf(localPostId) + current.roomFeedPageState[selectedRoomId].orEmptyPostIds()).distinct()
                        )
                    )
                } ?: current.roomFeedPageState,
                inFlightActions = current.inFlightActions + "create_post",
            )
        }

        // The request runs on the IO dispatcher, and state updates happen back in viewModelScope.
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    createPostRequest(
                        content = content,
                        taggedUserIds = taggedUserIds,
                        hashtag = trimmedHashtag,
                        roomId = remoteRoomId,
                        appDeeplink = trimmedDeeplink,
                        deeplinkName = trimmedDeeplinkName,
                        image = image,
                    )
                }
            }.onSuccess { response ->
                _uiState.update { current ->
                    val resolvedServerPost = response?.let { serverPost ->
                        serverPost.toDomainPost(current.roomMappings)
                    }
                    // The own-post count always rises by one on success, starting from 0 when the
                    // profile has no counts.
                    val updatedMyPostCount = (
                        (current.profile?.counts?.my_post_count ?: 0) + 1
                        ).coerceAtLeast(0)
                    // The saved count changes only when the server marks the post saved and it
                    // converts to a domain post.
                    val updatedSavedPostCount = if (response?.is_saved == true && resolvedServerPost != null) {
                        (
                                (current.profile?.counts?.saved_post_count ?: 0) + 1
                                ).coerceAtLeast(0)
                    } else {
                        null
                    }
                    val updatedProfile = current.profile?.let { existingProfile ->
                        existingProfile.withUpdatedCounts(
                            myPostCount = updatedMyPostCount,
                            savedPostCount = updatedSavedPostCount,
                        )
                    }
                    // A null response leaves the temporary post and its id in place until the
                    // refresh below.
                    val resolvedPostId = resolvedServerPost?.id

                    current.copy(
                        posts = current.posts.map { post ->
                            if (post.id == localPostId && resolvedServerPost != null) {
                                resolvedServerPost
                            } else {
                                post
                            }
                        },
                        feedPostIds = if (shouldAddToCurrentFeed && resolvedPostId != null) {
                            // The temp id is swapped for the server id and moved to the front.
                            // distinct drops a copy the feed may already hold.
                            current.feedPostIds
                                .map { postId -> if (postId == localPostId) resolvedPostId else postId }
                                .let { ids -> (listOf(resolvedPostId) + ids.filterNot { it == resolvedPostId }).distinct() }
                        } else {
                            current.feedPostIds
                        },
                        roomFeedPageState = if (roomId == null) {
                            current.roomFeedPageState
                        } else {
                            current.roomFeedPageState + (
                                roomId to (current.roomFeedPageState[roomId] ?: RoomFeedPageState()).copy(
                                    postIds = current.roomFeedPageState[roomId].orEmptyPostIds()
                                        .map { postId -> if (postId == localPostId) resolvedPostId ?: postId else postId }
                                        .let { ids -> if (resolvedPostId == null) ids else (listOf(resolvedPostId) + ids.filterNot { it == resolvedPostId }).distinct() }
                                )
                            )
                        },
                        profile = updatedProfile,
                        savedPostIds = if (response?.is_saved == true && resolvedServerPost != null) {
                            current.savedPostIds + (resolvedServerPost.id to resolvedServerPost.createdAt)
                        } else {
                            current.savedPostIds
                        },
                        createPostSuccessCount = current.createPostSuccessCount + 1,
                        inFlightActions = current.inFlightActions - "create_post",
                    )
                }
                // The room or main feed is reloaded from the server after the local swap.
                if (roomId != null) {
                    loadRoomFeed(roomId, forceRefresh = true)
                } else {
                    refreshFeed()
                }
            }.onFailure { error ->
                _uiState.update { current ->
                    val updatedRoomState = roomId?.let { selectedRoomId ->
                        (current.roomFeedPageState[selectedRoomId] ?: RoomFeedPageState()).copy(
                            postIds = current.roomFeedPageState[selectedRoomId].orEmptyPostIds().filterNot { it == localPostId }
                        )
                    }
                    // On failure the temporary post is removed from every list it was added to,
                    // and the error message is surfaced.
                    current.copy(
                        posts = current.posts.filterNot { it.id == localPostId },
                        feedPostIds = if (shouldAddToCurrentFeed) {
                            current.feedPostIds.filterNot { it == localPostId }
                        } else {
                            current.feedPostIds
                        },
                        roomFeedPageState = if (roomId == null || updatedRoomState == null) {
                            current.roomFeedPageState
                        } else {
                            current.roomFeedPageState + (roomId to updatedRoomState)
                        },
                        inFlightActions = current.inFlightActions - "create_post",
                        failedAction = toCreatePostMessage(error),
                    )
                }
            }
        }
    }
}
