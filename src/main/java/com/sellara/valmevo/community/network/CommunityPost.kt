package com.sellara.valmevo.community.network

/**
 * One post in the Community, with its counters and per-viewer flags.
 */
data class CommunityPost(
    val id: String,

    val user_id: String? = null,

    val anonymous_handle: String? = null,

    val profile_url: String? = null,

    val photo_url: String? = null,
    val text: String? = null,

    val app_deeplink: String? = null,
    val deeplink_name: String? = null,

    /** Big 3 snapshot. See [Big3] for fields. */
    val big_3: Big3? = null,

    /** User-friendly labels for the Big 3. */
    val big_3_info: Big3Info? = null,

    val transit_key: String? = null,

    /** Display data for [transit_key]. */
    val transit_display: TransitDisplay? = null,

    /** User-friendly label for the transit. */
    val transit_display_info: TransitDisplayInfo? = null,

    /** Post-level hashtag. Nullable. */
    val hashtag: String? = null,

    /** Hashtags of the post. */
    val post_hashtags: List<String>? = null,

    /** URL of the optional post image, or null if no image attached. */
    val post_image_url: String? = null,

    /** IDs of users @-mentioned in [text]. */
    val tagged_user_ids: List<Long>? = null,

    /** ID of the room this post belongs to, if any. */
    val room_id: String? = null,

    val astrologer_status: String? = null,

    // Counters + viewer flags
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
    val moderation_status: String? = null,
)
