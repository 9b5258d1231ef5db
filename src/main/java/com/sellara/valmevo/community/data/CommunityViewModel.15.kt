package com.sellara.valmevo.community.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.community.data.models.ReportReason
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class CommunityViewModel(
    private val communityApi: CommunityApiService = NetworkModule.communityApiService,
    private val reportsApi: CommunityReportsApiService = NetworkModule.communityReportsApiService
) : ViewModel() {
    private val _uiState = MutableStateFlow(CommunityUiState())

    private val commentRequests = CommentRequestTracker()

    fun deleteComment(commentId: String, postId: String) {
        // One key per comment, so repeat taps on the same comment are ignored while its delete is
        // running, but other comments can still be deleted.
        val actionKey = "delete_comment_$commentId"
        if (_uiState.value.inFlightActions.contains(actionKey)) return

        beginCommentMutation(postId)
        // finishMutation runs on both outcomes, so the tracker is always closed. Its result
        // decides whether a forced reload of the post follows.
        commentRequests.deferRefresh(postId)

        _uiState.update { it.copy(inFlightActions = it.inFlightActions + actionKey) }
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    communityApi.deleteComment(commentId)
                }
            }.fold(
                onSuccess = {
                    val shouldRefresh = commentRequests.finishMutation(postId)
                    _uiState.update { state ->
                        val comments = state.comments[postId].orEmpty()
                            .filterNot { it.id == commentId }
                        // The comment list is filtered locally, so no reload is needed. If the
                        // post had no cached comments, an empty list is stored for it.
                        state.copy(
                            posts = state.posts.map { post ->
                                if (post.id == postId) {
                                    // Keeps the count from going negative. A post showing 0 stays
                                    // at 0 rather than -1.
                                    post.copy(commentCount = (post.commentCount - 1).coerceAtLeast(0))
                                } else {
                                    post
                                }
                            },
                            comments = state.comments + (postId to comments),
                            inFlightActions = state.inFlightActions - actionKey
                        )
                    }
                    if (shouldRefresh) {
                        loadPostDetails(postId, forceRefresh = true)
                    }
                },
                onFailure = { error ->
                    val shouldRefresh = commentRequests.finishMutation(postId)
                    _uiState.update { it.copy(inFlightActions = it.inFlightActions - actionKey) }
                    emitToast(error.toUserMessage("Failed to delete comment"))
                    if (shouldRefresh) {
                        loadPostDetails(postId, forceRefresh = true)
                    }
                }
            )
        }
    }

    // ── Content reports ─────────────────────

    /**
     * Report user-generated content for moderation review.
     */
    fun submitReport(contentType: String, contentId: String, reason: ReportReason) {
        // The key includes contentType, so the same id can be reported separately under different
        // content types.
        val actionKey = "report_${contentType}_$contentId"
        if (_uiState.value.inFlightActions.contains(actionKey)) return

        _uiState.update { it.copy(inFlightActions = it.inFlightActions + actionKey) }
        viewModelScope.launch {
            submitReportWork(contentType, reportsApi, contentId, reason, actionKey)
        }
    }

    fun loadProfile(forceRefresh: Boolean = false) {
        val state = _uiState.value
        if (state.isProfileLoading) return
        // A cached profile is reused unless forceRefresh is set. Rooms and the room strip reload
        // only after a successful profile fetch.
        if (!forceRefresh && state.profile != null) return

        _uiState.update { it.copy(isProfileLoading = true, profileError = null) }
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    loadProfileWork(communityApi)
                }
            }.fold(
                onSuccess = { profile ->
                    applyProfile(profile)
                    loadRooms(forceRefresh = true)
                    loadRoomStrip(forceRefresh = true)
                    _uiState.update { it.copy(isProfileLoading = false, profileError = null) }
                },
                onFailure = { error ->
                    _uiState.update {
                        it.copy(
                            isProfileLoading = false,
                            profileError = error.toUserMessage("Unable to load community profile")
                        )
                    }
                }
            )
        }
    }

    fun updateRole(
        role: String,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null
    ) {
        // Returns without invoking either callback when there is no profile, an update is pending,
        // the role is unchanged, or the handle is blank.
        val currentProfile = _uiState.value.profile ?: return
        if (_uiState.value.isUpdatingRole || currentProfile.role == role) return
        val users = currentProfile.anonymous_handle?.trim().orEmpty()
        if (users.isBlank()) return

        _uiState.update { it.copy(isUpdatingRole = true) }
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    updateRoleWork(communityApi, role, users)
                }
            }.fold(
                onSuccess = { updatedProfile ->
                    applyProfile(updatedProfile)
                    _uiState.update { it.copy(isUpdatingRole = false) }
                    onSuccess?.invoke()
                },
                onFailure = { error ->
                    _uiState.update { it.copy(isUpdatingRole = false) }
                    onFailure?.invoke()
                    emitToast(error.toUserMessage("Failed to update role"))
                }
            )
        }
    }

}
