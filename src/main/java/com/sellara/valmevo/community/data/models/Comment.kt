package com.sellara.valmevo.community.data.models

/**
 * parentId, imageUrl and taggedUserIds default to a top-level comment with no image and no tags,
 * so callers may omit them.
 */
data class Comment(
    val id: String,
    val postId: String,
    val userId: String,
    val anonymousHandle: String,
    /** Profile picture URL, may be null. */
    val profileUrl: String?,
    val text: String,
    val astrologerStatus: AstrologerStatus,
    val isAgent: Boolean,
    val moderationStatus: ModerationStatus,
    val createdAt: String,
    val parentId: String? = null,        // null = top-level comment; non-null = reply
    val imageUrl: String? = null,        // image attached to comment/reply
    val taggedUserIds: List<Long> = emptyList(),
)
