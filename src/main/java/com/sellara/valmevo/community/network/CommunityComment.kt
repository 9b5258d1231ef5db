/*
 * Holds one comment as the API returns it, where only id is required. Replies nest recursively
 * through nested_comments, and each reply is another CommunityComment.
 */
package com.sellara.valmevo.community.network

data class CommunityComment(
    val id: String,
    val post_id: String? = null,
    val parent_id: String? = null,
    val path: String? = null,
    val nested_comments: List<CommunityComment>? = null,
    val comment_image_url: String? = null,
    val tagged_user_ids: List<Long>? = null,
    val user_id: String? = null,
    val anonymous_handle: String? = null,
    val profile_url: String? = null,
    val photo_url: String? = null,
    val text: String? = null,
    val astrologer_status: String? = null,
    val created_at: String? = null,
    val is_agent: Boolean? = null,
    val moderation_status: String? = null,
)
