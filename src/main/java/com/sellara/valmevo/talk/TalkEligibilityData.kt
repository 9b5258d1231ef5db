/*
 * Gson model of the eligibility payload that maps snake_case JSON keys to properties;
 * checkTalkEligibility branches on isEligible and caps session length by estimatedTalkSeconds.
 */
package com.sellara.valmevo.talk

import com.google.gson.annotations.SerializedName

data class TalkEligibilityData(
    @SerializedName("is_eligible") val isEligible: Boolean,
    @SerializedName("currency") val currency: String,
    @SerializedName("wallet_balance") val walletBalance: Double,
    @SerializedName("price_per_minute") val pricePerMinute: Double,
    @SerializedName("price_per_second") val pricePerSecond: Double,
    @SerializedName("estimated_talk_seconds") val estimatedTalkSeconds: Double,
    @SerializedName("estimated_talk_minutes") val estimatedTalkMinutes: Double,
    @SerializedName("reason") val reason: String? = null
)
