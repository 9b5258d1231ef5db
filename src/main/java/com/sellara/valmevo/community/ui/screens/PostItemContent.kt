/*
 * Renders community posts as PostCard items, in two forms. The top-level function draws one feed
 * post. It works out whether the post is the guide post or the first entry in displayPosts. It
 * then drops the reaction and long-press callbacks for the guide post and passes tour-bounds
 * callbacks only to the first post. The class draws one entry of a my-posts lazy list by index,
 * reading the reaction, save and blocked flags from the shared uiState. Both open the action sheet
 * by writing to a MutableState that the caller holds.
 */
package com.sellara.valmevo.community.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.sellara.valmevo.community.data.CommunityViewModel
import com.sellara.valmevo.community.data.models.Post
import com.sellara.valmevo.community.data.models.ReactionType
import com.sellara.valmevo.community.ui.components.PostCard
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.State
import com.sellara.valmevo.community.data.CommunityUiState

/**
 * Reactions are wired only when the viewer is neither blocked nor looking at the guide post, while
 * comments and saving stay available in every case. For example, a blocked viewer on an ordinary
 * post gets null for both reaction callbacks and isBlocked set to true.
 */
@Composable
internal fun PostItemContent(
    post: Post,
    guidePost: Post?,
    viewModel: CommunityViewModel,
    displayPosts: List<Post>,
    feltThisIds: Collection<String>,
    sameTransitIds: Collection<String>,
    savedPostIds: Map<String, *>,
    isBlocked: Boolean,
    actionSheetPostId: MutableState<String?>,
    onCommentPress: (String) -> Unit,
    onHashtagPress: ((String) -> Unit)?,
    onOpenProfile: (() -> Unit)?,
    onFirstPostBoundsChanged: ((PostTourBoundsRect) -> Unit)?,
    onFirstPostHashtagBoundsChanged: ((PostTourBoundsRect) -> Unit)?,
    onFirstPostLikeBoundsChanged: ((PostTourBoundsRect) -> Unit)?,
    onFirstPostSameTransitBoundsChanged: ((PostTourBoundsRect) -> Unit)?,
    onFirstPostCommentBoundsChanged: ((PostTourBoundsRect) -> Unit)?,
) {
    // The guide post shows both reactions as given and offers no reactions or overflow menu
    val isGuidePost = guidePost?.id == post.id
    // Only the card whose id matches the head of displayPosts receives the five tour-bounds
    // callbacks, so at most one card reports its positions.
    val isFirstPost = post.id == displayPosts.firstOrNull()?.id

    // Arguments are positional and follow PostCard's parameter order as named in the class below.
    // The three Boolean states must therefore stay in the order liked, same-transit, saved, and
    // showBig3ProfileButton is the literal false.
    PostCard(
        post,
        viewModel.currentUser.transitKey,
        isGuidePost || feltThisIds.contains(post.id),
        isGuidePost || sameTransitIds.contains(post.id),
        savedPostIds.containsKey(post.id),
        if (!isBlocked && !isGuidePost) {
            { id: String -> viewModel.addReaction(id, ReactionType.FELT_THIS) }
        } else null,
        if (!isBlocked && !isGuidePost) {
            { id: String -> viewModel.addReaction(id, ReactionType.SAME_TRANSIT) }
        } else null,
        onCommentPress,
        { id: String -> viewModel.toggleSave(id) },
        onHashtagPress,
        if (isGuidePost) null else { id: String -> actionSheetPostId.value = id },
        viewModel.currentUser.id,
        viewModel.currentUser.anonymousHandle,
        onOpenProfile,
        false,
        isBlocked,
        if (isFirstPost) onFirstPostBoundsChanged else null,
        if (isFirstPost) onFirstPostHashtagBoundsChanged else null,
        if (isFirstPost) onFirstPostLikeBoundsChanged else null,
        if (isFirstPost) onFirstPostSameTransitBoundsChanged else null,
        if (isFirstPost) onFirstPostCommentBoundsChanged else null,
    )
}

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
     * Called once per lazy-list item. Every flag is read from uiState.value during composition, so
     * a new state value is reflected when the item recomposes.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // index must lie within items, and an index outside it throws.
        val post = items[index]
        // Long press looks the post up in uiState.posts rather than in items, so an id missing
        // there sets actionSheetPost to null.
        PostCard(
            post = post,
            userTransitKey = viewModel.currentUser.transitKey,
            isLiked = post.id in uiState.value.feltThisIds,
            isSameTransitLiked = post.id in uiState.value.sameTransitIds,
            isSaved = post.id in uiState.value.savedPostIds,
            onFeltThis = if (uiState.value.isBlocked) {
                // While the viewer is blocked, both reaction callbacks are null and
                // isReactionsDisabled is also true.
                null
            } else {
                { id: String -> viewModel.addReaction(id, ReactionType.FELT_THIS) }
            },
            onSameTransit = if (uiState.value.isBlocked) {
                null
            } else {
                { id: String -> viewModel.addReaction(id, ReactionType.SAME_TRANSIT) }
            },
            onCommentPress = onCommentPress,
            onSave = { id: String -> viewModel.toggleSave(id) },
            onHashtagPress = null,
            onLongPress = { id: String ->
                actionSheetPost.value = uiState.value.posts.find { it.id == id }
            },
            currentUserId = viewModel.currentUser.id,
            currentAnonymousHandle = viewModel.currentUser.anonymousHandle,
            onOpenProfile = onOpenProfile,
            showBig3ProfileButton = false,
            isReactionsDisabled = uiState.value.isBlocked,
        )
    }
}
