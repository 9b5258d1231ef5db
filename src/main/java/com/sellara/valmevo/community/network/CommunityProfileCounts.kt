/*
 * Holds three optional per-user counts, each of which stays null unless a value is supplied.
 */
package com.sellara.valmevo.community.network

data class CommunityProfileCounts(
    val my_post_count: Int? = null,
    val joined_room_count: Int? = null,
    val saved_post_count: Int? = null
)
