/*
 * Pairs a mentioned user's id and handle, both null when absent.
 */
package com.sellara.valmevo.community.network

data class CommunityMentionUser(
    val user_id: Long? = null,
    val anonymous_handle: String? = null
)
