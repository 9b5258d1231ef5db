/*
 * Holds one community notification with its text, links, is_read flag and related post and comment
 * ids. Only id has no null default, so every construction must supply it, and created_at is kept
 * as a plain string.
 */
package com.sellara.valmevo.community.network

data class CommunityNotification(
    val id: String,
    val type: String? = null,
    val title: String? = null,
    val body: String? = null,
    val profile_url: String? = null,
    val photo_url: String? = null,
    val deep_link: String? = null,
    val is_read: Boolean? = null,
    val related_post_id: String? = null,
    val related_comment_id: String? = null,
    val created_at: String? = null
)
