package com.sellara.valmevo.community.data

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.community.data.models.Comment
import com.sellara.valmevo.community.data.models.ModerationStatus
import com.sellara.valmevo.community.data.models.ReactionType
import com.sellara.valmevo.community.data.models.hasCommunitySubmissionContent
import com.sellara.valmevo.community.network.CommunityApiException
import com.sellara.valmevo.community.network.toDomainComment
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Reaction, comment and save actions: they update the UI state optimistically
// and run their server calls in the view model scope.
class CommunityViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(CommunityUiState())
    private val commentRequests = CommentRequestTracker()

    fun addReaction(postId: String, type: ReactionType) {
        val wasSelected = when (type) {
            ReactionType.FELT_THIS -> _uiState.value.feltThisIds.contains(postId)
            ReactionType.SAME_TRANSIT -> _uiState.value.sameTransitIds.contains(postId)
        }
        // The key covers one reaction type on one post. Further taps on the same reaction are
        // ignored until the request settles, while the other type stays usable.
        val actionKey = "reaction_${type.value}_$postId"
        if (_uiState.value.inFlightActions.contains(actionKey)) return

        // This snapshot is taken before the optimistic change. A missing-post failure restores it
        // wholesale, which also drops any other state changes made while the request ran.
        val previousState = _uiState.value
        applyReactionOptimistically(postId, type, !wasSelected)
        _uiState.update { it.copy(inFlightActions = it.inFlightActions + actionKey) }

        viewModelScope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    if (wasSelected) removeReaction(postId, type)
                    else communityRepository.addReaction(postId, type)
                }
            }

            result.onSuccess {
                _uiState.update { it.copy(inFlightActions = it.inFlightActions - actionKey) }
                // Only server-known ids are reloaded. Local ids would have no details to fetch.
                if (hasServerId(postId)) {
                    loadPostDetails(postId, forceRefresh = true)
                }
            }.onFailure { throwable ->
                if (isMissingCommunityPost(throwable)) {
                    _uiState.value = previousState.copy(inFlightActions = previousState.inFlightActions - actionKey)
                    handleMissingPostAction(postId, throwable)
                } else {
                    _uiState.update { it.copy(inFlightActions = it.inFlightActions - actionKey) }
                    emitToast(throwable.toUserMessage("Failed to update reaction"))
                }
            }
        }
    }

    fun addComment(
        postId: String,
        text: String,
        parentId: String? = null,
        taggedUserIds: List<Long> = emptyList(),
        image: Uri? = null,
        onSuccess: () -> Unit = {}
    ) {
        // Whitespace runs collapse to one space, so "  hi \n  there " is sent as "hi there". Text
        // that ends up empty still passes if an image or tags are present.
        val normalizedText = text.trim().replace(Regex("\\s+"), " ")
        if (!hasCommunitySubmissionContent(normalizedText, hasImage = image != null, taggedUserIds = taggedUserIds)) return
        val actionKey = "comment_$postId"
        if (_uiState.value.inFlightActions.contains(actionKey)) return

        // The random suffix lets the failure and success paths find and remove exactly this
        // placeholder.
        val optimisticId = "temp_comment_${UUID.randomUUID()}"
        val newComment = Comment(
            optimisticId,
            postId,
            currentUser.id,
            currentUser.anonymousHandle,
            null,
            normalizedText,
            _uiState.value.astrologerStatus,
            false,
            ModerationStatus.ACTIVE,
            Instant.now().toString(),
            parentId,
            image?.toString(),
            taggedUserIds
        )

        beginCommentMutation(postId)
        var shouldRefreshAfterMutation = false
        _uiState.update { state ->
            val updatedComments = state.comments + (postId to listOf(newComment) + (state.comments[postId] ?: emptyList()))
            val updatedPosts = state.posts.map { post -> if (post.id == postId) post.copy(commentCount = post.commentCount + 1) else post }
            state.copy(posts = updatedPosts, comments = updatedComments, inFlightActions = state.inFlightActions + actionKey)
        }

        viewModelScope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    communityRepository.addComment(
                        postId = postId,
                        text = normalizedText,
                        parentId = parentId,
                        taggedUserIds = taggedUserIds,
                        image = image
                    )
                }
            }

            // The flag is read once, before either outcome is handled, so success and failure both
            // use it to decide on a forced reload.
            shouldRefreshAfterMutation = commentRequests.finishMutation(postId)
            result.onSuccess { savedComment ->
                _uiState.update { state ->
                    val current = state.comments[postId] ?: emptyList()
                    // The temporary entry is removed by its random id before the server copy is
                    // merged in, so the list never holds both.
                    val replaced = current.filterNot { it.id == optimisticId }
                    val remoteComment = savedComment?.toDomainComment(postId)
                    val mergedComments = mergeComments(
                        replaced,
                        listOfNotNull(remoteComment)
                    )
                    state.copy(comments = state.comments + (postId to mergedComments), inFlightActions = state.inFlightActions - actionKey)
                }
                onSuccess()
                // A null response carries no server copy of the comment. The optimistic entry has
                // already been dropped, so a reload is the only way the comment reappears.
                if (savedComment == null || shouldRefreshAfterMutation) {
                    loadPostDetails(postId, forceRefresh = true)
                }
            }.onFailure { throwable ->
                if (isMissingCommunityPost(throwable)) {
                    // On a missing post, only the comment paging state and the in-flight key
                    // change. The optimistic comment and the raised count stay as they are.
                    _uiState.update { state ->
                        val existing = state.commentPageState[postId] ?: CommentPageState()
                        state.copy(
                            commentPageState = state.commentPageState + (postId to existing.copy(
                                existing.component1(),
                                existing.component2(),
                                false,
                                false,
                                false,
                                "post_missing"
                            )),
                            inFlightActions = state.inFlightActions - actionKey
                        )
                    }
                    handleMissingPostAction(postId, throwable)
                } else {
                    _uiState.update { state ->
                        val current = state.comments[postId] ?: emptyList()
                        val reverted = current.filterNot { it.id == optimisticId }
                        val updatedPosts = state.posts.map { post ->
                            if (post.id == postId) {
                                // The count stops at 0, so a decrement after a refresh cannot go
                                // negative.
                                post.copy(commentCount = (post.commentCount - 1).coerceAtLeast(0))
                            } else {
                                post
                            }
                        }
                        state.copy(
                            comments = state.comments + (postId to reverted),
                            posts = updatedPosts,
                            inFlightActions = state.inFlightActions - actionKey
                        )
                    }
                    val communityApiError =
                        throwable as? CommunityApiException
                    // The exception's own message is shown only when it has no HTTP code. Every
                    // other failure falls back to the generic mapping.
                    val userVisibleMessage = communityApiError
                        ?.takeIf { it.httpCode == null }
                        ?.message
                        ?: throwable.toUserMessage("Failed to add comment")
                    emitToast(userVisibleMessage)
                    if (shouldRefreshAfterMutation) {
                        loadPostDetails(postId, forceRefresh = true)
                    }
                }
            }
        }
    }

    fun toggleSave(postId: String) {
        val actionKey = "save_$postId"
        if (_uiState.value.inFlightActions.contains(actionKey)) return
        // Read before the update, this value fixes the direction of both the optimistic change and
        // the server call.
        val isSaved = _uiState.value.savedPostIds.containsKey(postId)
        val previousState = _uiState.value

        _uiState.update { state ->
            val currentSaved = state.savedPostIds.toMutableMap()
            if (isSaved) currentSaved.remove(postId) else currentSaved[postId] = java.time.Instant.now().toString()
            val profileCount = state.profile?.counts?.saved_post_count ?: 0
            // Unsaving at a count of 0 keeps 0 rather than -1.
            val updatedSavedCount = (profileCount + if (isSaved) -1 else 1).coerceAtLeast(0)
            val currentLoadedIds = state.savedPostsPageState.postIds
            val alreadyLoaded = currentLoadedIds.contains(postId)
            val hasLocalPost = state.posts.any { it.id == postId }
            // Unsaving removes the id from the loaded list. Saving prepends it only when the post
            // is held locally and not already listed.
            val updatedLoadedIds = when {
                isSaved -> currentLoadedIds.filterNot { it == postId }
                alreadyLoaded -> currentLoadedIds
                hasLocalPost -> listOf(postId) + currentLoadedIds
                else -> currentLoadedIds
            }
            val updatedSavedPostsPageState = state.savedPostsPageState.copy(postIds = updatedLoadedIds)
            state.copy(
                savedPostIds = currentSaved,
                savedPostsPageState = updatedSavedPostsPageState,
                profile = state.profile?.withUpdatedCounts(
                    savedPostCount = updatedSavedCount
                ),
                inFlightActions = state.inFlightActions + actionKey
            )
        }

        viewModelScope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    if (isSaved) communityRepository.removeSave(postId) else communityRepository.savePost(postId)
                }
            }
            result.onSuccess {
                _uiState.update { it.copy(inFlightActions = it.inFlightActions - actionKey) }
            }.onFailure { throwable ->
                if (isMissingCommunityPost(throwable)) {
                    _uiState.value = previousState.copy(inFlightActions = previousState.inFlightActions - actionKey)
                    handleMissingPostAction(postId, throwable)
                } else {
                    _uiState.update { it.copy(inFlightActions = it.inFlightActions - actionKey) }
                    emitToast(throwable.toUserMessage("Failed to update save status"))
                }
            }
        }
    }
}
