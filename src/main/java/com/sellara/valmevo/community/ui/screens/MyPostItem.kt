package com.sellara.valmevo.community.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import com.sellara.valmevo.community.data.CommunityViewModel
import com.sellara.valmevo.community.data.models.Post

/**
 * One of the user's own posts, drawn by the my-posts item content: reactions are off while the
 * user is blocked, and a long press opens the post's action sheet.
 */
@Composable
fun LazyItemScope.MyPostItem(
    posts: List<Post>,
    index: Int,
    store: CommunityViewModel,
    onCommentPress: (String) -> Unit,
    selectedPostForActionSheet: MutableState<Post?>,
    onOpenProfile: () -> Unit,
) {
    PostItemContent(posts, store, onCommentPress, store.uiState.collectAsState(), onOpenProfile, selectedPostForActionSheet)
        .invoke(this, index)
}
