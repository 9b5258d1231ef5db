/*
 * Immutable record of one notification sent to a user, with an optional profile image and optional
 * links to a related post or comment.
 */
package com.sellara.valmevo.community.data.models

data class Notification(
    val id: String,
    val userId: String,
    val type: NotificationType,
    val title: String,
    val body: String,
    val profileUrl: String?,
    val deepLink: String,
    val isRead: Boolean,
    val relatedPostId: String?,
    val relatedCommentId: String?,
    val createdAt: String
)
