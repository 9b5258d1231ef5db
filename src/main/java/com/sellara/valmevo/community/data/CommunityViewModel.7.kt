package com.sellara.valmevo.community.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.community.network.CommunityRepository
import com.sellara.valmevo.community.network.toFeedSnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class CommunityViewModel(
    private val repository: CommunityRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(CommunityUiState())
    private var feedRequestId = 0L
    // Latest request id per room; responses to older requests are ignored.
    private val roomFeedRequestIds = mutableMapOf<String, Long>()

    fun loadMoreFeed() {
        val currentState = _uiState.value
        if ((currentState.profile == null && !repository.hasCreatedCommunityUser()) || currentState.isFeedPaginating || currentState.isFeedLoading || currentState.isFeedRefreshing || currentState.isFeedUsingLocalHashtagFallback || !currentState.hasMoreFeed) {
            return
        }
        // A null or blank cursor means there is no next page. This returns before isFeedPaginating
        // is set, so no flag is left stuck.
        val cursor = currentState.feedCursor?.takeIf { it.isNotBlank() } ?: return
        // Pagination reuses the current feed request id instead of advancing it, so this page is
        // dropped only if something increments feedRequestId after this call.
        val requestId = feedRequestId

        _uiState.update { it.copy(isFeedPaginating = true) }
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    fetchFeedPage(cursor = cursor, state = currentState)
                }
            }.onSuccess { page ->
                // A newer feed request has replaced this one.
                if (requestId != feedRequestId) return@onSuccess
                // Saved ids and room mappings are read at response time, not from the state
                // captured before the fetch.
                val snapshot = page.toFeedSnapshot(_uiState.value.savedPostIds, _uiState.value.roomMappings)
                _uiState.update { state ->
                    state.copy(
                        posts = mergePosts(state.posts, snapshot.posts),
                        feedPostIds = mergeIds(state.feedPostIds, snapshot.posts.map { it.id }),
                        savedPostIds = state.savedPostIds + snapshot.savedPostIds,
                        feltThisIds = state.feltThisIds + snapshot.feltThisIds,
                        sameTransitIds = state.sameTransitIds + snapshot.sameTransitIds,
                        feedCursor = snapshot.cursor,
                        hasMoreFeed = snapshot.hasMore,
                        isFeedPaginating = false,
                        feedErrorMessage = null,
                        roomMappings = state.roomMappings + snapshot.roomMappings
                    )
                }
            }.onFailure {
                // A stale failure leaves the flags as the newer request set them. Failure sets no
                // error message.
                if (requestId != feedRequestId) return@onFailure
                _uiState.update {
                    it.copy(
                        isFeedPaginating = false
                    )
                }
            }
        }
    }

    fun loadRoomFeed(roomId: String, forceRefresh: Boolean = false) {
        val currentState = _uiState.value
        val roomState = currentState.roomFeedPageState[roomId]
        if (currentState.profile == null && !repository.hasCreatedCommunityUser()) return
        if (roomState?.isLoading == true || roomState?.isRefreshing == true) return
        // A non-forced load runs only when the room has no post ids yet, so an empty room is
        // fetched again.
        if (!forceRefresh && !roomState?.postIds.isNullOrEmpty()) return

        // Per-room ids start at 1. Each call bumps its room's id, so if a refresh (id 2) starts
        // before load 1 returns, the response to load 1 is ignored.
        val requestId = (roomFeedRequestIds[roomId] ?: 0L) + 1L
        roomFeedRequestIds[roomId] = requestId
        _uiState.update { state ->
            val existing = roomState ?: RoomFeedPageState()
            state.copy(
                roomFeedPageState = state.roomFeedPageState + (roomId to existing.copy(
                    isLoading = !forceRefresh,
                    isRefreshing = forceRefresh,
                    isPaginating = false,
                    errorMessage = null
                ))
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    fetchRoomFeed(roomId)
                }
            }.onSuccess { page ->
                if (roomFeedRequestIds[roomId] != requestId) return@onSuccess
                val snapshot = page.toFeedSnapshot(
                    savedPostIds = _uiState.value.savedPostIds,
                    existingRoomMappings = _uiState.value.roomMappings
                )
                _uiState.update { state ->
                    val incomingIds = snapshot.posts.map { it.id }
                    // A forced refresh keeps only what the server returned. Otherwise, local posts
                    // of this room that are missing from the response stay ahead of it, newest
                    // first. Example: local room posts [a, b], response [b, c] gives existing [a]
                    // and postIds [a, b, c].
                    val existingRoomSnapshotIds = if (forceRefresh) {
                        emptyList()
                    } else {
                        state.posts
                            .filter { it.belongsToRoom(roomId) && it.id !in incomingIds }
                            .sortedByDescending { it.createdAt }
                            .map { it.id }
                    }
                    // The room maps to itself so its own id resolves as a room mapping.
                    state.copy(
                        posts = mergePosts(state.posts, snapshot.posts),
                        roomFeedPageState = state.roomFeedPageState + (roomId to RoomFeedPageState(
                            postIds = (existingRoomSnapshotIds + incomingIds).distinct(),
                            cursor = snapshot.cursor,
                            hasMore = snapshot.hasMore,
                            isLoading = false,
                            isRefreshing = false,
                            isPaginating = false,
                            errorMessage = null
                        )),
                        savedPostIds = state.savedPostIds + snapshot.savedPostIds,
                        feltThisIds = state.feltThisIds + snapshot.feltThisIds,
                        sameTransitIds = state.sameTransitIds + snapshot.sameTransitIds,
                        roomMappings = state.roomMappings + snapshot.roomMappings + mapOf(roomId to roomId)
                    )
                }
            }.onFailure { error ->
                if (roomFeedRequestIds[roomId] != requestId) return@onFailure
                // On failure the room keeps its earlier postIds and cursor. Only the flags and the
                // error change.
                _uiState.update { state ->
                    val existing = state.roomFeedPageState[roomId] ?: RoomFeedPageState()
                    state.copy(
                        roomFeedPageState = state.roomFeedPageState + (roomId to existing.copy(
                            isLoading = false,
                            isRefreshing = false,
                            isPaginating = false,
                            errorMessage = error.toUserMessage("Unable to load room feed")
                        ))
                    )
                }
            }
        }
    }

}
