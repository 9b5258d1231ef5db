/*
 * Immutable value holding a media item's url, type and cdn strings.
 */
package com.sellara.valmevo.tips.models

data class MediaData(
    val url: String,
    val type: String,
    val cdn : String
)
