package com.sellara.valmevo.community.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.community.network.CommunityApiResponse
import com.sellara.valmevo.community.network.toPostDetailsSnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Server calls run on the IO dispatcher; the caller resumes on viewModelScope to update state.
private suspend fun loadPostDetailsFromServer(model: CommunityViewModel, postId: String): CommunityApiResponse =
    withContext(Dispatchers.IO) {
        InMemoryPostBackend.getPost(postId, preferMock = model.shouldUseMockBackend())
    }

private suspend fun fetchMoreComments(
    model: CommunityViewModel,
    postId: String,
    pageState: CommentPageState
): CommunityApiResponse = withContext(Dispatchers.IO) {
    PostBackendSyncEngine.getComments(
        postId = postId,
        cursor = pageState.cursor,
        preferMock = model.shouldUseMockBackend()
    )
}

class CommunityViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(CommunityUiState())
    private val commentRequests = CommentRequestTracker()

    fun loadPostDetails(postId: String, forceRefresh: Boolean = false) {
        // Read once before any update. The loading flags below are copied from this value, not
        // from the state seen inside update.
        val currentPageState = _uiState.value.commentPageState[postId]
        if (currentPageState?.isLoading == true) return
        if (currentPageState?.isRefreshing == true) return
        // A forced refresh may start while a page is still loading. That page's result is then
        // applied only if isCurrent still accepts its id.
        if (!forceRefresh && currentPageState?.isPaginating == true) return
        // A null id means another load for this post is already tracked, so nothing starts. Each
        // result below is applied only while isCurrent still holds for its id.
        val requestId = commentRequests.beginLoad(postId) ?: return

        _uiState.update { current ->
            val state = currentPageState ?: CommentPageState()
            current.copy(
                commentPageState = current.commentPageState + (
                    postId to state.copy(
                        isLoading = !forceRefresh,
                        isRefreshing = forceRefresh,
                        isPaginating = false,
                        errorMessage = null
                    )
                )
            )
        }

        viewModelScope.launch {
            runCatching {
                loadPostDetailsFromServer(
                    model = this@CommunityViewModel,
                    postId = postId
                )
            }.onSuccess { response ->
                if (!commentRequests.isCurrent(postId, requestId)) return@onSuccess

                // Current saved ids and room mappings are passed in so the snapshot can be built
                // against them.
                val snapshot = response.toPostDetailsSnapshot(
                    savedPostIds = _uiState.value.savedPostIds,
                    roomMappings = _uiState.value.roomMappings
                )
                // A full load replaces this post's comment list and page state outright rather
                // than merging, so earlier pages and the old cursor are dropped.
                _uiState.update { current ->
                    current.copy(
                        posts = snapshot.post?.let { current.posts.mergeSinglePost(it) } ?: current.posts,
                        comments = current.comments + (postId to snapshot.comments),
                        commentPageState = current.commentPageState + (
                            postId to CommentPageState(
                                cursor = snapshot.cursor,
                                hasMore = snapshot.hasMore,
                                isLoading = false,
                                isRefreshing = false,
                                isPaginating = false,
                                errorMessage = if (snapshot.post == null) {
                                    "Something went wrong please retry after sometime"
                                } else {
                                    // A response without a post still stores its comments and
                                    // cursor, but marks the page with a retry message.
                                    null
                                }
                            )
                        ),
                        savedPostIds = current.savedPostIds + snapshot.savedPostIds,
                        feltThisIds = (current.feltThisIds - postId) + snapshot.feltThisIds,
                        sameTransitIds = (current.sameTransitIds - postId) + snapshot.sameTransitIds,
                        roomMappings = current.roomMappings + snapshot.roomMappings
                    )
                }
            }.onFailure { error ->
                if (!commentRequests.isCurrent(postId, requestId)) return@onFailure
                // errorMessage holds either the code "post_missing" or readable text, so consumers
                // must check for the code before showing it.
                val errorCode = when {
                    error.isMissingCommunityPost() -> "post_missing"
                    else -> error.toUserMessage("Failed to load comments")
                }
                _uiState.update { current ->
                    val state = current.commentPageState[postId] ?: CommentPageState()
                    current.copy(
                        commentPageState = current.commentPageState + (
                            postId to state.copy(
                                isLoading = false,
                                isRefreshing = false,
                                isPaginating = false,
                                errorMessage = errorCode
                            )
                        )
                    )
                }
            }
        }
    }

    fun loadMoreComments(postId: String) {
        // No page state means no full load has run yet, so there is nothing to page from.
        val pageState = _uiState.value.commentPageState[postId] ?: return
        if (pageState.isPaginating || pageState.isLoading || pageState.isRefreshing) return
        // Paging needs both hasMore and a non-blank cursor from the previous response.
        if (!pageState.hasMore || pageState.cursor.isNullOrBlank()) return
        val requestId = commentRequests.beginLoad(postId) ?: return

        _uiState.update {
            it.copy(
                commentPageState = it.commentPageState + (
                    postId to pageState.copy(isPaginating = true, errorMessage = null)
                ),
            )
        }

        viewModelScope.launch {
            runCatching {
                fetchMoreComments(
                    model = this@CommunityViewModel,
                    postId = postId,
                    pageState = pageState
                )
            }.onSuccess { response ->
                if (!commentRequests.isCurrent(postId, requestId)) return@onSuccess
                val snapshot = response.toPostDetailsSnapshot(
                    savedPostIds = _uiState.value.savedPostIds,
                    roomMappings = _uiState.value.roomMappings
                )
                _uiState.update { current ->
                    val existing = current.comments[postId] ?: emptyList()
                    // New comments are merged onto those already shown instead of replacing them.
                    val merged = existing.mergeComments(snapshot.comments)
                    current.copy(
                        posts = snapshot.post?.let { current.posts.mergeSinglePost(it) } ?: current.posts,
                        comments = current.comments + (postId to merged),
                        commentPageState = current.commentPageState + (
                            postId to pageState.copy(
                                cursor = snapshot.cursor,
                                hasMore = snapshot.hasMore,
                                isPaginating = false,
                                errorMessage = null
                            )
                        ),
                        roomMappings = current.roomMappings + snapshot.roomMappings
                    )
                }
            }.onFailure { error ->
                if (!commentRequests.isCurrent(postId, requestId)) return@onFailure
                _uiState.update { current ->
                    current.copy(
                        commentPageState = current.commentPageState + (
                            postId to pageState.copy(
                                isPaginating = false,
                                errorMessage = error.toUserMessage("Failed to load comments")
                            )
                        ),
                    )
                }
            }
        }
    }

}
