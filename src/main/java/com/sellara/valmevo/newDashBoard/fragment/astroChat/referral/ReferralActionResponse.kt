/*
 * Carries a referral action's status code, success flag, optional message and nullable details.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.referral

data class ReferralActionResponse(
    val status: Int,
    val success: Boolean,
    val message: String?,
    val response: ReferralActionDetails?
)
