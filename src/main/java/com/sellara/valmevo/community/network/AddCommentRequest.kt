/*
 * Body for posting a comment, optionally as a reply that tags users.
 */
package com.sellara.valmevo.community.network

data class AddCommentRequest(
    val text: String,
    val parent_id: String? = null,
    val tagged_user_ids: List<Long> = emptyList(),
)
