package com.sellara.valmevo.community.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.sellara.valmevo.community.data.CommunityViewModel
import com.sellara.valmevo.community.data.models.Post
import com.sellara.valmevo.community.data.models.ReactionType
import com.sellara.valmevo.community.ui.components.PostCard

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
    // Matched by id, so with empty displayPosts no post counts as first, and a post sharing the
    // first post's id also counts.
    val isFirstPost = post.id == displayPosts.firstOrNull()?.id

    // Both reaction callbacks are null when the viewer is blocked or this is the guide post.
    // Comment and save stay offered even then. The action sheet is withheld only from the guide
    // post. Tour bounds callbacks reach only a post counted as first.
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
