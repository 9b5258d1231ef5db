/*
 * Groups the text shown for a premium-locked offer, read by Gson from snake_case keys.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import com.google.gson.annotations.SerializedName

/**
 * Each field is nullable, so any absent key yields null. The texts cover the live subtitle,
 * compact title and upgrade prompt, plus three upcoming-strip pieces.
 */
data class FreeChatPremiumLock(
    @SerializedName("badge_text") val badgeText: String?,
    @SerializedName("live_subtitle") val liveSubtitle: String?,
    @SerializedName("compact_title") val compactTitle: String?,
    @SerializedName("upgrade_text") val upgradeText: String?,
    @SerializedName("upcoming_pill") val upcomingPill: String?,
    @SerializedName("upcoming_strip_label") val upcomingStripLabel: String?,
    @SerializedName("upcoming_strip_pill") val upcomingStripPill: String?,
    @SerializedName("upcoming_strip_trailing") val upcomingStripTrailing: String?,
)
