/*
 * Holds one post-detail record as an immutable value, carrying both a nested post with its comment
 * list and a flat set of post fields, counts, viewer flags and moderation status alongside them.
 */
package com.sellara.valmevo.community.network

/**
 * Every property is nullable and defaults to null, so an instance can be built with any subset of
 * fields, including none; readers must null-check each one, and the data class gives value
 * equality and copy.
 */
data class CommunityPostDetailsPayload(
    val post: CommunityPost? = null,
    val comments: List<CommunityComment>? = null,

    val id: String? = null,
    val user_id: String? = null,
    val anonymous_handle: String? = null,
    val profile_url: String? = null,
    val photo_url: String? = null,
    val text: String? = null,

    val app_deeplink: String? = null,
    val deeplink_name: String? = null,

    val big_3: Big3? = null,
    val big_3_info: Big3Info? = null,
    val transit_key: String? = null,
    val transit_display: TransitDisplay? = null,
    val transit_display_info: TransitDisplayInfo? = null,

    val hashtag: String? = null,
    val post_hashtags: List<String>? = null,
    val post_image_url: String? = null,
    val tagged_user_ids: List<Long>? = null,
    val room_id: String? = null,
    val astrologer_status: String? = null,

    val felt_this_count: Int? = null,
    val same_transit_count: Int? = null,
    val comment_count: Int? = null,
    val created_at: String? = null,
    val has_felt_this: Boolean? = null,
    val has_same_transit: Boolean? = null,
    val is_saved: Boolean? = null,
    val same_transit_visible: Boolean? = null,
    val is_agent: Boolean? = null,
    val reported: Boolean? = null,
    val moderation_status: String? = null
)
