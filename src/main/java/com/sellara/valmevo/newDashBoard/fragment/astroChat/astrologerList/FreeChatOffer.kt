/*
 * Holds one free-chat offer as Gson parses it from a JSON object. Each SerializedName maps a
 * snake_case key to a camelCase property, and three nested objects carry the upcoming,
 * premium-lock and timer-unit parts.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the payload comes back as null rather than
 * failing the parse. The startsAt, endsAt and serverTime values stay as raw strings and are not
 * parsed into times here.
 */
data class FreeChatOffer(
    @SerializedName("offer_id") val offerId: String?,
    @SerializedName("is_claimed") val isClaimed: Boolean?,
    @SerializedName("is_active") val isActive: Boolean?,
    @SerializedName("starts_at") val startsAt: String?,
    @SerializedName("ends_at") val endsAt: String?,
    @SerializedName("server_time") val serverTime: String?,
    @SerializedName("badge_text") val badgeText: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("highlight_text") val highlightText: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("compact_title") val compactTitle: String?,
    @SerializedName("timer_label") val timerLabel: String?,
    @SerializedName("upcoming") val upcoming: FreeChatUpcoming?,
    @SerializedName("premium_lock") val premiumLock: FreeChatPremiumLock?,
    @SerializedName("timer_units") val timerUnits: FreeChatTimerUnits?,
    @SerializedName("cta_text") val ctaText: String?,
    @SerializedName("free_price_text") val freePriceText: String?,
    @SerializedName("free_label") val freeLabel: String?,
)
