/*
 * Three community actions, each paired with a lowercase string value.
 */
package com.sellara.valmevo.community.data.models

enum class CommunityAction(val value: String) {
    ACTIVATE_ROOM("activate_room"),
    DEACTIVATE_ROOM("deactivate_room"),
    NOTIFY_USERS("notify_users"),
}
