package com.sellara.valmevo.community.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class CommunityViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(CommunityUiState())
    private val _currentUser = MutableStateFlow(MockCommunityData.defaultCurrentUser())
    private val commentRequests = CommentRequestTracker()

    fun hidePost(postId: String) {
        val actionKey = "hide_$postId"
        // Ignore repeat taps while this post's hide request is still running. The key is cleared
        // on both success and failure.
        if (_uiState.value.inFlightActions.contains(actionKey)) return
        _uiState.update { it.copy(inFlightActions = it.inFlightActions + actionKey) }
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) { hidePostRequest(postId) }
            }.onSuccess {
                _uiState.update { state ->
                    state.copy(
                        hiddenPostIds = state.hiddenPostIds + postId,
                        inFlightActions = state.inFlightActions - actionKey
                    )
                }
            }.onFailure { error ->
                _uiState.update { it.copy(inFlightActions = it.inFlightActions - actionKey) }
                // Show the toast only when handleMissingPostAction reports that it did not deal
                // with the error itself.
                if (!handleMissingPostAction(postId, error)) {
                    emitToast(error.toUserMessage("Failed to hide post"))
                }
            }
        }
    }

    fun deletePost(postId: String) {
        val actionKey = "delete_post_$postId"
        // Same guard as hidePost, but under its own key, so a pending hide does not block a
        // delete.
        if (_uiState.value.inFlightActions.contains(actionKey)) return
        _uiState.update { it.copy(inFlightActions = it.inFlightActions + actionKey) }
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) { deletePostRequest(postId) }
            }.onSuccess {
                _uiState.update { state ->
                    val post = state.posts.firstOrNull { it.id == postId }
                    // Read before savedPostIds is pruned below, which would otherwise always make
                    // this false.
                    val wasSaved = state.savedPostIds.containsKey(postId)
                    // Only the owner's post count drops when the deleted post was one of theirs
                    val myPostCount = if (
                        post?.userId == _currentUser.value.id ||
                        state.myPostsPageState.postIds.contains(postId)
                    ) {
                        ((state.profile?.counts?.my_post_count ?: 0) - 1).coerceAtLeast(0)
                    } else {
                        null
                    }
                    // Both counts floor at zero. For example, 3 becomes 2, and a missing or 0
                    // count becomes 0.
                    val savedPostCount = if (wasSaved) {
                        ((state.profile?.counts?.saved_post_count ?: 0) - 1).coerceAtLeast(0)
                    } else {
                        null
                    }
                    // Drop the post from every list and id set so that no feed, profile tab or
                    // reaction set keeps a dangling id.
                    state.copy(
                        posts = state.posts.filter { it.id != postId },
                        comments = state.comments - postId,
                        roomFeedPageState = state.roomFeedPageState.mapValues { (_, page) ->
                            page.copy(postIds = page.postIds.filter { it != postId })
                        },
                        savedPostIds = state.savedPostIds - postId,
                        feltThisIds = state.feltThisIds - postId,
                        sameTransitIds = state.sameTransitIds - postId,
                        myPostsPageState = state.myPostsPageState.copy(
                            postIds = state.myPostsPageState.postIds.filter { it != postId }
                        ),
                        savedPostsPageState = state.savedPostsPageState.copy(
                            postIds = state.savedPostsPageState.postIds.filter { it != postId }
                        ),
                        profile = state.profile?.withUpdatedCounts(
                            myPostCount = myPostCount,
                            savedPostCount = savedPostCount
                        ),
                        inFlightActions = state.inFlightActions - actionKey
                    )
                }
            }.onFailure { error ->
                _uiState.update { it.copy(inFlightActions = it.inFlightActions - actionKey) }
                if (!handleMissingPostAction(postId, error)) {
                    emitToast(error.toUserMessage("Failed to delete post"))
                }
            }
        }
    }

    private fun beginCommentMutation(postId: String) {
        // Registered even when the post has no comment page yet.
        commentRequests.beginMutation(postId)
        // Without page state, no load can be running, so there is nothing to defer.
        val pageState = _uiState.value.commentPageState[postId] ?: return
        val wasLoading = pageState.isLoading || pageState.isRefreshing || pageState.isPaginating
        if (wasLoading) {
            // A running load would overwrite the mutation, so refresh again once it is done
            commentRequests.deferRefresh(postId)
            _uiState.update { state ->
                state.copy(
                    commentPageState = state.commentPageState + (postId to pageState.copy(
                        isLoading = false,
                        isRefreshing = false,
                        isPaginating = false
                    ))
                )
            }
        }
    }
}
