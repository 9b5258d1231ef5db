/*
 * Holds eight display strings that Gson fills from snake_case JSON keys, each mapped by
 * @SerializedName to a camelCase property.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import com.google.gson.annotations.SerializedName

/**
 * Each field is nullable because Gson leaves a missing JSON key as null, so callers must handle
 * any absent text.
 */
data class FreeChatUpcoming(
    @SerializedName("badge_text") val badgeText: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("highlight_text") val highlightText: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("compact_title") val compactTitle: String?,
    @SerializedName("compact_subtitle") val compactSubtitle: String?,
    @SerializedName("tile_label") val tileLabel: String?,
    @SerializedName("tile_value") val tileValue: String?
)
