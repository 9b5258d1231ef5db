/*
 * Renders the post at a lazy-list index by turning shared screen state into PostCard's per-post
 * flags. Saved status comes from the map's keys alone, while felt and same-transit status come
 * from set membership by post id. When isBlocked is true, reactions are marked disabled, but the
 * comment, save, long-press and profile callbacks still pass through unchanged.
 */
package com.sellara.valmevo.community.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sellara.valmevo.community.data.models.Post
import com.sellara.valmevo.community.ui.components.PostCard

internal class RoomPostItemContent(
    private val items: List<Post>,
    private val currentTransitKey: String,
    private val feltThisIds: Set<String>,
    private val sameTransitIds: Set<String>,
    private val savedPostIds: Map<String, *>,
    private val isBlocked: Boolean,
    private val onFeltThis: (String) -> Unit,
    private val onSameTransit: (String) -> Unit,
    private val onCommentPress: (String) -> Unit,
    private val onSave: (String) -> Unit,
    private val onLongPress: (String) -> Unit,
    private val currentUserId: String,
    private val currentAnonymousHandle: String,
    private val onOpenProfile: () -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws IndexOutOfBoundsException before
        // anything is drawn.
        val post = items[index]
        // Blocked users get no reaction callbacks.
        PostCard(
            post,
            currentTransitKey,
            feltThisIds.contains(post.id),
            sameTransitIds.contains(post.id),
            savedPostIds.containsKey(post.id),
            if (isBlocked) null else onFeltThis,
            if (!isBlocked) onSameTransit else null,
            onCommentPress,
            onSave,
            onLongPress = onLongPress,
            currentUserId = currentUserId,
            currentAnonymousHandle = currentAnonymousHandle,
            onOpenProfile = onOpenProfile,
            isReactionsDisabled = isBlocked,
        )
    }
}
