/*
 * Carries a referral code lookup's status, success flag, optional message and nullable code
 * details.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.referral

data class ReferralCodeResponse(
    val status: Int,
    val success: Boolean,
    val message: String?,
    val response: ReferralCodeDetails?
)
