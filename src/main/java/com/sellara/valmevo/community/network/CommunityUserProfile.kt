/*
 * Carries a community user's profile; every field, id included, is nullable and defaults to null,
 * so any subset can be set.
 */
package com.sellara.valmevo.community.network

data class CommunityUserProfile(
    val id: String? = null,
    val anonymous_handle: String? = null,
    val profile_url: String? = null,
    val photo_url: String? = null,
    val role: String? = null,
    val astrologer_status: String? = null,
    val quiz_progress: CommunityQuizProgress? = null,
    val counts: CommunityProfileCounts? = null,
    val my_post_count: Int? = null,
    val joined_room_count: Int? = null,
    val saved_post_count: Int? = null,
    val onboarding_completed: Boolean? = null,
    val is_blocked: Boolean? = null,
    val blocked_reason: String? = null,
    val joined_rooms: List<String>? = null,
    val created_at: String? = null,
    val big_3: Big3? = null,
    val big_3_info: Big3Info? = null
)
