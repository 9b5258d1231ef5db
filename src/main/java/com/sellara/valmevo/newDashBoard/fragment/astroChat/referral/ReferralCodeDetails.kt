/*
 * Holds a user's referral code, whether it is claimed, and optional page content.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.referral

data class ReferralCodeDetails(
    val id: Int,
    val user_id: Int,
    val referral_code: String,
    val created_at: String?,
    val claimed: Boolean,
    val content: ReferralPageContent?
)
