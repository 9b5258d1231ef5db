/*
 * Three moderation states, each carrying a lowercase string value.
 */
package com.sellara.valmevo.community.data.models

enum class ModerationStatus(val value: String) {
    ACTIVE("active"),
    UNDER_REVIEW("under_review"),
    REMOVED("removed"),
}
