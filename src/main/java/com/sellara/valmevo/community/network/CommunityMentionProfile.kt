/*
 * Carries a mentioned user's profile; every field is nullable and defaults to null.
 */
package com.sellara.valmevo.community.network

data class CommunityMentionProfile(
    val user_id: Long? = null,
    val anonymous_handle: String? = null,
    val placements: Big3? = null,
    val big_3_info: Big3Info? = null,
    val profile_url: String? = null
)
