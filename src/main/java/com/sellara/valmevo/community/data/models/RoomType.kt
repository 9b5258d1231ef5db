/*
 * Names two room kinds, each carrying a lowercase string value.
 */
package com.sellara.valmevo.community.data.models

enum class RoomType(val value: String) {
    COMMON("common"),
    RECOMMENDED("recommended")
}
