package com.sellara.valmevo.community.data

import androidx.lifecycle.ViewModel
import com.sellara.valmevo.community.data.models.ReactionType
import com.sellara.valmevo.community.network.CommunityRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class CommunityViewModel(
    private val repository: CommunityRepository = CommunityRepository(),
) : ViewModel() {

    private val _uiState = MutableStateFlow(CommunityUiState(isLoading = true))

    /**
     * With replay 0 a toast emitted while nothing collects is lost, and the single buffer slot
     * holds at most one toast waiting for a slow collector.
     */
    private val _events = MutableSharedFlow<CommunityEvent>(replay = 0, extraBufferCapacity = 1)

    private val _currentUser = MutableStateFlow(
        MockCommunitySeed.currentUser.copy(
            id = repository.getCurrentLoginUserId()
                ?: repository.getCommunitySessionUserId()
                ?: MockCommunitySeed.currentUser.id
        )
    )

    private fun syncCurrentUserIdentity(preferredUserId: String?) {
        // Blank ids are skipped like nulls; if every source is null or blank, the current id is
        // kept.
        val resolvedId = preferredUserId.asNonBlank()
            ?: repository.getCurrentLoginUserId().asNonBlank()
            ?: repository.getCommunitySessionUserId().asNonBlank()
            ?: return

        if (_currentUser.value.id != resolvedId) {
            _currentUser.value = _currentUser.value.copy(id = resolvedId)
        }
    }

    private fun applyReactionOptimistically(
        postId: String,
        type: ReactionType,
        isSelected: Boolean,
    ) {
        _uiState.update { state ->
            val updatedPosts = state.posts.map { post ->
                if (post.id != postId) {
                    return@map post
                }
                when (type) {
                    ReactionType.FELT_THIS ->
                        post.copy(
                            feltThisCount = (post.feltThisCount + if (isSelected) 1 else -1)
                                .coerceAtLeast(0)
                        )
                    ReactionType.SAME_TRANSIT ->
                        post.copy(
                            sameTransitCount = (post.sameTransitCount + if (isSelected) 1 else -1)
                                .coerceAtLeast(0)
                        )
                }
            }
            val updatedFeltThisIds =
                when (type) {
                    ReactionType.FELT_THIS ->
                        if (isSelected) {
                            state.feltThisIds + postId
                        } else {
                            state.feltThisIds - postId
                        }
                    ReactionType.SAME_TRANSIT -> state.feltThisIds
                }
            val updatedSameTransitIds =
                when (type) {
                    ReactionType.SAME_TRANSIT ->
                        if (isSelected) {
                            state.sameTransitIds + postId
                        } else {
                            state.sameTransitIds - postId
                        }
                    ReactionType.FELT_THIS -> state.sameTransitIds
                }

            state.copy(
                posts = updatedPosts,
                feltThisIds = updatedFeltThisIds,
                sameTransitIds = updatedSameTransitIds
            )
        }
    }

    private fun emitToast(message: String) {
        // tryEmit never suspends and its result is ignored, so a toast that finds the buffer full
        // is dropped.
        _events.tryEmit(CommunityEvent.Toast(message))
    }

    private fun handleMissingPostAction(postId: String, throwable: Throwable): Boolean {
        // False tells the caller this failure is not a missing post, so the caller still has to
        // handle it.
        if (!isMissingCommunityPost(throwable))
            return false

        // The room is looked up before the post is removed below, because afterwards this lookup
        // would find nothing.
        val roomId = _uiState.value.posts.firstOrNull { it.id == postId }?.let { post ->
            post.roomId ?: post.remoteRoomId
        }

        // Strips the post id from every list, map and id set so no feed or page still refers to
        // the removed post.
        _uiState.update { state ->
            state.copy(
                posts = state.posts.filterNot { it.id == postId },
                comments = state.comments - postId,
                roomFeedPageState = state.roomFeedPageState.mapValues { (_, pageState) ->
                    pageState.copy(postIds = pageState.postIds.filterNot { it == postId })
                },
                savedPostIds = state.savedPostIds - postId,
                feltThisIds = state.feltThisIds - postId,
                sameTransitIds = state.sameTransitIds - postId,
                myPostsPageState = state.myPostsPageState.copy(
                    postIds = state.myPostsPageState.postIds.filterNot { it == postId }
                ),
                savedPostsPageState = state.savedPostsPageState.copy(
                    postIds = state.savedPostsPageState.postIds.filterNot { it == postId }
                )
            )
        }

        emitToast("Post no longer available")
        // Without a room id only the whole feed can be reloaded.
        if (roomId.isNullOrBlank()) {
            refreshFeed()
        } else {
            // Drop pending temp posts of the room before reloading it.
            _uiState.update { state ->
                state.copy(
                    posts = state.posts.filterNot { candidate ->
                        candidate.belongsToRoom(roomId) && candidate.id.startsWith("temp_post_")
                    },
                    roomFeedPageState = state.roomFeedPageState + (roomId to (state.roomFeedPageState[roomId] ?: RoomFeedPageState())
                        .copy(postIds = state.roomFeedPageState[roomId].orEmptyPostIds()
                            .filterNot { candidateId ->
                                candidateId.startsWith("temp_post_")
                            })),
                )
            }

            // Reloaded with forceRefresh after the temp posts are cleared.
            loadRoomFeed(roomId = roomId, forceRefresh = true)
        }

        return true
    }
}
