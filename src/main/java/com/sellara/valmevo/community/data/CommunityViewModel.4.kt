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

class CommunityViewModel(
    private val repository: CommunityRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(CommunityUiState())

    // Incremented for every fresh saved-posts load; responses carrying an older id are dropped.
    private var savedPostsRequestId = 0L

    fun loadSavedPosts(forceRefresh: Boolean) {
        val current = _uiState.value
        // Runs only for a known community user. It is skipped while a first load or refresh is in
        // flight. Without forceRefresh it runs only until one initial load has completed.
        if ((current.profile != null || repository.hasCreatedCommunityUser())
            && !current.savedPostsPageState.isLoading && !current.savedPostsPageState.isRefreshing
            && (forceRefresh || !current.savedPostsPageState.hasCompletedInitialLoad)
        ) {
            // Only a fresh load bumps the id. Pagination reuses the current id, so starting a
            // refresh makes any in-flight page response stale, and it is dropped.
            val requestId = ++savedPostsRequestId
            // Positional copy arguments, so their order must match the page-state constructor. The
            // existing postIds are kept so the list stays visible while a forced refresh shows its
            // refreshing state.
            _uiState.update { state ->
                state.copy(
                    savedPostsPageState = state.savedPostsPageState.copy(
                        state.savedPostsPageState.postIds,
                        if (forceRefresh) null else state.savedPostsPageState.cursor,
                        if (forceRefresh) true else state.savedPostsPageState.hasMore,
                        !forceRefresh,
                        forceRefresh,
                        false,
                        state.savedPostsPageState.hasCompletedInitialLoad,
                        null
                    )
                )
            }
            viewModelScope.launch {
                runCatching {
                    withContext(Dispatchers.IO) {
                        repository.getSavedPosts(null)
                    }
                }.onSuccess { response ->
                    if (requestId == savedPostsRequestId) {
                        // Reads the saved IDs and room mappings current when the response arrives,
                        // not when the request was sent.
                        val snapshot = response.toFeedSnapshot(
                            _uiState.value.savedPostIds,
                            _uiState.value.roomMappings
                        )
                        // The first page replaces the saved-post ID list, while posts and ID sets
                        // are merged into the shared state. hasCompletedInitialLoad becomes true.
                        _uiState.update { state ->
                            state.copy(
                                posts = mergePosts(state.posts, snapshot.posts),
                                savedPostIds = state.savedPostIds + snapshot.savedPostIds,
                                feltThisIds = state.feltThisIds + snapshot.feltThisIds,
                                sameTransitIds = state.sameTransitIds + snapshot.sameTransitIds,
                                savedPostsPageState = state.savedPostsPageState.copy(
                                    snapshot.posts.map { it.id },
                                    snapshot.cursor,
                                    snapshot.hasMore,
                                    false,
                                    false,
                                    false,
                                    true,
                                    null
                                ),
                                roomMappings = state.roomMappings + snapshot.roomMappings
                            )
                        }
                    }
                }.onFailure { e ->
                    if (requestId == savedPostsRequestId) {
                        // A failure still marks the initial load completed, so non-forced calls
                        // won't retry. Existing postIds and cursor are left as they were.
                        _uiState.update { state ->
                            state.copy(
                                savedPostsPageState = state.savedPostsPageState.copy(
                                    isLoading = false,
                                    isRefreshing = false,
                                    isPaginating = false,
                                    hasCompletedInitialLoad = true,
                                    error = e.toUserMessage("Unable to load saved posts")
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    fun loadMoreSavedPosts() {
        val current = _uiState.value
        val pageState = current.savedPostsPageState
        // Paging waits for any load, refresh or earlier page to finish, and stops once hasMore is
        // false.
        if ((current.profile != null || repository.hasCreatedCommunityUser()) && !pageState.isLoading
            && !pageState.isRefreshing && !pageState.isPaginating
            && pageState.hasMore
        ) {
            val cursor = pageState.cursor
            // A null or blank cursor leaves nothing to page from, so the state is not touched.
            if (!cursor.isNullOrBlank()) {
                // Captured without incrementing, so this page loses to any fresh load started
                // afterwards.
                val requestId = savedPostsRequestId
                _uiState.update { state ->
                    state.copy(
                        savedPostsPageState = state.savedPostsPageState.copy(
                            isPaginating = true,
                            error = null
                        )
                    )
                }
                viewModelScope.launch {
                    runCatching {
                        withContext(Dispatchers.IO) {
                            repository.getSavedPosts(cursor)
                        }
                    }.onSuccess { response ->
                        if (requestId == savedPostsRequestId) {
                            val snapshot = response.toFeedSnapshot(
                                _uiState.value.savedPostIds,
                                _uiState.value.roomMappings
                            )
                            // New page IDs are appended to the existing list through mergeIds
                            // rather than replacing it.
                            _uiState.update { state ->
                                state.copy(
                                    posts = mergePosts(state.posts, snapshot.posts),
                                    savedPostIds = state.savedPostIds + snapshot.savedPostIds,
                                    feltThisIds = state.feltThisIds + snapshot.feltThisIds,
                                    sameTransitIds = state.sameTransitIds + snapshot.sameTransitIds,
                                    savedPostsPageState = state.savedPostsPageState.copy(
                                        postIds = mergeIds(
                                            state.savedPostsPageState.postIds,
                                            snapshot.posts.map { it.id }
                                        ),
                                        cursor = snapshot.cursor,
                                        hasMore = snapshot.hasMore,
                                        isPaginating = false,
                                        error = null
                                    ),
                                    roomMappings = state.roomMappings + snapshot.roomMappings
                                )
                            }
                        }
                    }.onFailure { e ->
                        if (requestId == savedPostsRequestId) {
                            // The cursor is left unchanged on failure, so the next call requests
                            // the same page again.
                            _uiState.update { state ->
                                state.copy(
                                    savedPostsPageState = state.savedPostsPageState.copy(
                                        isPaginating = false,
                                        error = e.toUserMessage("Unable to load saved posts")
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
