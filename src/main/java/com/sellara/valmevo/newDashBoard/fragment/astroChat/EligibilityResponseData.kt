/*
 * Gson model of the eligibility payload: whether the user qualifies, an estimated question count,
 * the wallet balance kept as text with its currency, and an optional chat type.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

data class EligibilityResponseData(
    @SerializedName("is_eligible") val isEligible: Boolean,
    @SerializedName("estimated_questions_count") val estimatedQuestionsCount: Int,
    @SerializedName("wallet_balance") val walletBalance: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("chat_type") val chatType: String? = null
)
