/*
 * Lists the notification kinds, each paired with a lowercase snake_case string value.
 */
package com.sellara.valmevo.community.data.models

enum class NotificationType(val value: String) {
    FELT_THIS("felt_this"),
    COMMENT_REPLY("comment_reply"),
    POST_TAGGED("post_tagged"),
    COMMENT_TAGGED("comment_tagged"),
    ROOM_ACTIVITY("room_activity"),
    SAME_TRANSIT("same_transit")
}
