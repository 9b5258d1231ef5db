/*
 * Wraps the success content from a referral action; the content may be null.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.referral

data class ReferralActionDetails(
    val content: ReferralSuccessContent?
)
