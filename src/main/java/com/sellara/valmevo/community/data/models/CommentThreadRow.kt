/*
 * Holds one comment row with its indent, its parent's handle and its reply-collapse state.
 */
package com.sellara.valmevo.community.data.models

data class CommentThreadRow(
    val comment: Comment,
    val depth: Int,
    val parentHandle: String?,
    val hiddenReplyCount: Int = 0,
    val threadRootId: String = comment.id,
    val canHideReplies: Boolean = false,
)
