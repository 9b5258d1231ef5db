package com.sellara.valmevo.community.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.sellara.valmevo.community.data.CommunityViewModel
import com.sellara.valmevo.community.data.models.Post
import com.sellara.valmevo.community.data.models.ReactionType
import com.sellara.valmevo.community.ui.components.PostCard

/**
 * One of the user's own posts: reactions are off while the user is blocked, and a long press
 * opens the post's action sheet.
 */
@Composable
fun MyPostItem(
    posts: List<Post>,
    index: Int,
    store: CommunityViewModel,
    onCommentPress: (String) -> Unit,
    selectedPostForActionSheet: MutableState<Post?>,
    onOpenProfile: () -> Unit,
) {
    val uiState by store.uiState.collectAsState()
    val post = posts[index]
    PostCard(
        post = post,
        userTransitKey = store.currentUser.transitKey,
        isLiked = post.id in uiState.feltThisIds,
        isSameTransitLiked = post.id in uiState.sameTransitIds,
        isSaved = post.id in uiState.savedPostIds,
        onFeltThis = if (uiState.isBlocked) null else { id: String -> store.addReaction(id, ReactionType.FELT_THIS) },
        onSameTransit = if (uiState.isBlocked) null else { id: String -> store.addReaction(id, ReactionType.SAME_TRANSIT) },
        onCommentPress = onCommentPress,
        onSave = { id: String -> store.toggleSave(id) },
        onLongPress = { id: String -> selectedPostForActionSheet.value = posts.firstOrNull { it.id == id } },
        currentUserId = store.currentUser.id,
        currentAnonymousHandle = store.currentUser.anonymousHandle,
        onOpenProfile = onOpenProfile,
        isReactionsDisabled = uiState.isBlocked,
    )
}
