package com.sellara.valmevo.community.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.community.network.CommunityRepository
import com.sellara.valmevo.community.network.toFeedSnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommunityViewModel : ViewModel() {
    internal val repository = CommunityRepository()

    private val _uiState = MutableStateFlow(CommunityUiState())
    private var feedRequestId: Long = 0
    private val roomFeedRequestIds = mutableMapOf<String, Long>()

    fun loadMoreRoomFeed(roomId: String) {
        val currentPageState = _uiState.value.roomFeedPageState[roomId] ?: return
        // Paging needs either a loaded profile or an already created community user.
        val canLoadMore = _uiState.value.profile != null || repository.hasCreatedCommunityUser()
        if (!canLoadMore || currentPageState.isLoading || currentPageState.isRefreshing || currentPageState.isPaginating || !currentPageState.hasMore) {
            return
        }
        // A null or blank cursor means there is no next page to request.
        val nextCursor = currentPageState.cursor ?: return
        if (nextCursor.isBlank()) return

        val requestId = roomFeedRequestIds[roomId] ?: 0L
        _uiState.update {
            it.copy(
                roomFeedPageState = it.roomFeedPageState + (roomId to currentPageState.copy(
                    isPaginating = true,
                    paginationError = null,
                )),
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    repository.getRoomFeed(roomId, currentPageState.cursor)
                }
            }.onSuccess { page ->
                // Responses from superseded requests are dropped.
                if ((roomFeedRequestIds[roomId] ?: 0L) != requestId) return@launch
                val snapshot = page.toFeedSnapshot(
                    _uiState.value.savedPostIds,
                    _uiState.value.roomMappings,
                )
                _uiState.update { state ->
                    state.copy(
                        posts = mergePosts(state.posts, snapshot.posts),
                        savedPostIds = state.savedPostIds + snapshot.savedPostIds,
                        feltThisIds = state.feltThisIds + snapshot.feltThisIds,
                        sameTransitIds = state.sameTransitIds + snapshot.sameTransitIds,
                        roomMappings = state.roomMappings + snapshot.roomMappings + mapOf(roomId to roomId),
                        roomFeedPageState = state.roomFeedPageState + (roomId to currentPageState.copy(
                            postIds = mergeIds(
                                currentPageState.postIds,
                                snapshot.posts.map { it.id },
                            ),
                            cursor = snapshot.cursor,
                            hasMore = snapshot.hasMore,
                            isPaginating = false,
                            paginationError = null,
                        )),
                    )
                }
            }.onFailure { throwable ->
                if ((roomFeedRequestIds[roomId] ?: 0L) != requestId) return@launch
                _uiState.update {
                    it.copy(
                        roomFeedPageState = it.roomFeedPageState + (roomId to currentPageState.copy(
                            isPaginating = false,
                            paginationError = throwable.toUserMessage("Unable to load room feed"),
                        )),
                    )
                }
            }
        }
    }

    private fun loadFeed(forceRefresh: Boolean, targetHashtag: String? = _uiState.value.activeFeedHashtag) {
        var current = _uiState.value
        if ((current.profile == null && !repository.hasCreatedCommunityUser()) ||
            current.isFeedLoading ||
            current.isFeedRefreshing
        ) return
        // An already loaded feed for the same hashtag is reused unless a refresh is forced.
        if (!forceRefresh && current.feedPostIds.isNotEmpty() && current.activeFeedHashtag == targetHashtag) return

        // Bumping the counter makes every response from an earlier loadFeed call stale, so only
        // the newest request writes state.
        val requestId = ++feedRequestId
        // Blank or whitespace-only hashtags become null, meaning the unfiltered feed; " moon "
        // becomes "moon".
        val normalizedHashtag = targetHashtag?.trim()?.takeUnless { it.isEmpty() }
        _uiState.update {
            it.copy(
                isFeedLoading = !forceRefresh,
                isFeedRefreshing = forceRefresh,
                isFeedPaginating = false,
                deepLinkErrorCode = null,
                activeFeedHashtag = normalizedHashtag,
                isHashtagFallback = false,
            )
        }
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    repository.getFeed(normalizedHashtag)
                }
            }.onSuccess { page ->
                if (requestId != feedRequestId) return@launch
                val snapshot = page.toFeedSnapshot(
                    _uiState.value.savedPostIds,
                    _uiState.value.roomMappings,
                )
                _uiState.update {
                    // An empty server result for a hashtag falls back to cached posts matching it.
                    val hashtagFeedPostIds = if (normalizedHashtag != null && snapshot.posts.isEmpty()) {
                        it.posts
                            .filter { post -> postMatchesHashtag(post, normalizedHashtag) }
                            .map { post -> post.id }
                    } else {
                        emptyList()
                    }
                    it.copy(
                        posts = mergePosts(it.posts, snapshot.posts),
                        feedPostIds = when {
                            // The cached fallback applies only when it finds matches; otherwise
                            // the server's empty list is shown as is.
                            hashtagFeedPostIds.isNotEmpty() -> hashtagFeedPostIds
                            else -> snapshot.posts.map { post -> post.id }
                        },
                        savedPostIds = it.savedPostIds + snapshot.savedPostIds,
                        feltThisIds = it.feltThisIds + snapshot.feltThisIds,
                        sameTransitIds = it.sameTransitIds + snapshot.sameTransitIds,
                        roomMappings = it.roomMappings + snapshot.roomMappings,
                        hasMorePosts = if (hashtagFeedPostIds.isNotEmpty()) false else snapshot.hasMore,
                        postsCursor = if (hashtagFeedPostIds.isNotEmpty()) null else snapshot.cursor,
                        isFeedLoading = false,
                        isFeedRefreshing = false,
                        feedLoaded = true,
                        showFeedDeepLink = snapshot.showDeepLink,
                        deepLinkErrorCode = null,
                        activeFeedHashtag = normalizedHashtag,
                        isHashtagFallback = hashtagFeedPostIds.isNotEmpty(),
                    )
                }
            }.onFailure { _ ->
                if (requestId != feedRequestId) return@onFailure
                _uiState.update { it ->
                    if (normalizedHashtag != null) {
                        // On failure with a hashtag, cached matches are shown even when none
                        // match, and the error code stays cleared.
                        val fallbackFeedPostIds = it.posts
                            .filter { post -> postMatchesHashtag(post, normalizedHashtag) }
                            .map { post -> post.id }
                        it.copy(
                            feedPostIds = fallbackFeedPostIds,
                            isFeedLoading = false,
                            isFeedRefreshing = false,
                            feedLoaded = true,
                            showFeedDeepLink = it.showFeedDeepLink,
                            deepLinkErrorCode = null,
                            activeFeedHashtag = normalizedHashtag,
                            isHashtagFallback = true,
                            postsCursor = null,
                            hasMorePosts = false,
                        )
                    } else {
                        // Without a hashtag, the previous feedPostIds stay visible and only the
                        // error code reports the failure.
                        it.copy(
                            isFeedLoading = false,
                            isFeedRefreshing = false,
                            feedLoaded = true,
                            deepLinkErrorCode = "feed_unavailable",
                        )
                    }
                }
            }
        }
    }

}
