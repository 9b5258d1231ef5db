/*
 * Carries one community room's summary; only id is required, and every other field defaults to
 * null.
 */
package com.sellara.valmevo.community.network

data class CommunityRoomStrip(
    val id: String,
    val name: String? = null,
    val img: String? = null,
    val hashtag: String? = null,
    val member_count: Int? = null,
    val pastel_color: String? = null
)
