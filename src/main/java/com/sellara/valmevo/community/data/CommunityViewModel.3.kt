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
    private val repository: CommunityRepository = CommunityRepository()
) : ViewModel() {

    private val _uiState = MutableStateFlow(CommunityUiState())

    /**
     * Only loadMyPosts increments this, and loadMoreMyPosts compares against it.
     */
    private var myPostsRequestId = 0L

    fun loadMyPosts(forceRefresh: Boolean) {
        val currentState = _uiState.value
        val pageState = currentState.myPostsPageState
        // Skips when there is neither a profile nor a created community user, or when a load or
        // refresh is already running. An active page request does not block it.
        if ((currentState.profile == null && !repository.hasCreatedCommunityUser()) || pageState.isLoading || pageState.isRefreshing) {
            return
        }
        // A non-forced call only fills an empty list. Once post ids exist, only a forced refresh
        // reloads.
        if (!forceRefresh && pageState.postIds.isNotEmpty()) {
            return
        }

        // Each full load or refresh takes a new id, so any earlier load, refresh or page request
        // still in flight is ignored when it returns.
        val requestId = ++myPostsRequestId
        _uiState.update { state ->
            state.copy(
                myPostsPageState = state.myPostsPageState.copy(
                    isLoading = !forceRefresh,
                    isRefreshing = forceRefresh,
                    isPaginating = false,
                    errorMessage = null,
                    cursor = if (forceRefresh) null else state.myPostsPageState.cursor,
                    hasMore = if (forceRefresh) true else state.myPostsPageState.hasMore
                )
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    repository.getMyPosts()
                }
            }.onSuccess { response ->
                // Responses from a superseded request are dropped.
                if (requestId != myPostsRequestId) return@onSuccess
                val snapshot = response.toFeedSnapshot(
                    fallbackSavedIds = _uiState.value.savedPostIds,
                    fallbackRoomMappings = _uiState.value.roomMappings
                )
                // Posts are merged into the shared list, but postIds are replaced, so a refresh
                // drops ids that are absent from the first page.
                _uiState.update { state ->
                    state.copy(
                        posts = mergePosts(state.posts, snapshot.posts),
                        savedPostIds = state.savedPostIds + snapshot.savedPostIds,
                        feltThisIds = state.feltThisIds + snapshot.feltThisIds,
                        sameTransitIds = state.sameTransitIds + snapshot.sameTransitIds,
                        roomMappings = state.roomMappings + snapshot.roomMappings,
                        myPostsPageState = state.myPostsPageState.copy(
                            isLoading = false,
                            isRefreshing = false,
                            isPaginating = false,
                            hasCompletedInitialLoad = true,
                            postIds = snapshot.posts.map { it.id },
                            cursor = snapshot.cursor,
                            hasMore = snapshot.hasMore,
                            errorMessage = null
                        )
                    )
                }
            }.onFailure { error ->
                if (requestId != myPostsRequestId) return@onFailure
                // Existing postIds and cursor are kept. hasCompletedInitialLoad is set so an error
                // can be shown instead of a loading state.
                _uiState.update { state ->
                    state.copy(
                        myPostsPageState = state.myPostsPageState.copy(
                            isLoading = false,
                            isRefreshing = false,
                            isPaginating = false,
                            hasCompletedInitialLoad = true,
                            errorMessage = error.toUserMessage("Unable to load my posts")
                        )
                    )
                }
            }
        }
    }

    fun loadMoreMyPosts() {
        val currentState = _uiState.value
        val pageState = currentState.myPostsPageState
        if ((currentState.profile == null && !repository.hasCreatedCommunityUser()) || pageState.isLoading ||
            pageState.isRefreshing || pageState.isPaginating || !pageState.hasMore ||
            pageState.cursor.isNullOrBlank()
        ) {
            return
        }

        val cursor = pageState.cursor
        // Pagination reuses the current id instead of taking a new one, so a refresh started while
        // this page is in flight makes its response stale and it is dropped.
        val requestId = myPostsRequestId

        _uiState.update { state ->
            state.copy(
                myPostsPageState = state.myPostsPageState.copy(
                    isPaginating = true,
                    errorMessage = null
                )
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    repository.getMyPosts(cursor = cursor)
                }
            }.onSuccess { response ->
                if (requestId != myPostsRequestId) return@onSuccess
                val snapshot = response.toFeedSnapshot(
                    fallbackSavedIds = _uiState.value.savedPostIds,
                    fallbackRoomMappings = _uiState.value.roomMappings
                )
                _uiState.update { state ->
                    state.copy(
                        posts = mergePosts(state.posts, snapshot.posts),
                        savedPostIds = state.savedPostIds + snapshot.savedPostIds,
                        feltThisIds = state.feltThisIds + snapshot.feltThisIds,
                        sameTransitIds = state.sameTransitIds + snapshot.sameTransitIds,
                        roomMappings = state.roomMappings + snapshot.roomMappings,
                        myPostsPageState = state.myPostsPageState.copy(
                            isPaginating = false,
                            postIds = mergeIds(
                                existing = state.myPostsPageState.postIds,
                                incoming = snapshot.posts.map { it.id }
                            ),
                            cursor = snapshot.cursor,
                            hasMore = snapshot.hasMore,
                            errorMessage = null
                        )
                    )
                }
            }.onFailure { error ->
                if (requestId != myPostsRequestId) return@onFailure
                // Cursor and hasMore stay unchanged, so a retry requests the same page again.
                _uiState.update { state ->
                    state.copy(
                        myPostsPageState = state.myPostsPageState.copy(
                            isPaginating = false,
                            errorMessage = error.toUserMessage("Unable to load my posts")
                        )
                    )
                }
            }
        }
    }
}
