package com.sellara.valmevo.community.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.sellara.valmevo.community.data.CommunityUiState
import com.sellara.valmevo.community.data.CommunityViewModel
import com.sellara.valmevo.community.data.models.Post
import com.sellara.valmevo.community.data.models.ReactionType
import com.sellara.valmevo.community.ui.components.PostCard

/**
 * The item content for the my-posts list. Each item maps into a
 * single [PostCard]; reactions are disabled while the viewer is blocked.
 */
internal class PostItemContent(
    private val items: List<Post>,
    private val viewModel: CommunityViewModel,
    private val onCommentPress: (String) -> Unit,
    private val uiState: State<CommunityUiState>,
    private val onOpenProfile: () -> Unit,
    private val actionSheetPost: MutableState<Post?>,
) {
    /**
     * Reading uiState.value during composition makes the item recompose when the state changes.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Index must lie inside items, or this throws.
        val post = items[index]
        // The reaction and saved flags come from whether post.id is in the ui state's id sets. The
        // more action searches uiState posts, not items, so an id missing there sets
        // actionSheetPost to null.
        PostCard(
            post = post,
            transitKey = viewModel.currentUser.transitKey,
            userHasFeltThis = post.id in uiState.value.feltThisIds,
            userHasResonated = post.id in uiState.value.sameTransitIds,
            userHasSaved = post.id in uiState.value.savedPostIds,
            onFeltThis = if (uiState.value.isBlocked) {
                // A null handler turns this reaction off while the viewer is blocked.
                null
            } else {
                { id -> viewModel.addReaction(id, ReactionType.FELT_THIS) }
            },
            onSameTransit = if (uiState.value.isBlocked) {
                // Same rule as felt-this, checked against the same isBlocked flag.
                null
            } else {
                { id -> viewModel.addReaction(id, ReactionType.SAME_TRANSIT) }
            },
            onComment = onCommentPress,
            onSave = { id -> viewModel.toggleSave(id) },
            null,
            onMore = { id ->
                actionSheetPost.value = uiState.value.posts.find { it.id == id }
            },
            currentUserId = viewModel.currentUser.id,
            anonymousHandle = viewModel.currentUser.anonymousHandle,
            onAvatarPress = onOpenProfile,
            false,
            isViewerBlocked = uiState.value.isBlocked,
        )
    }
}
