/*
 * Holds a new post's fields; under Gson's default naming, the snake_case properties become the
 * JSON keys.
 */
package com.sellara.valmevo.community.network

data class CreatePostRequest(
    val text: String,
    val tagged_user_ids: List<Long> = emptyList(),
    val hashtag: String? = null,
    val room_id: String? = null,
    val app_deeplink: String? = null,
    val deeplink_name: String? = null
)
