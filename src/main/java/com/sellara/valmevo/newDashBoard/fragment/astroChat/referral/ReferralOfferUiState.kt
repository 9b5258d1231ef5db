/*
 * Holds screen state for the referral offer, including the code, the page content, the success
 * content, points and messages.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.referral

data class ReferralOfferUiState(
    val isLoading: Boolean = true,
    val isClaiming: Boolean = false,
    val referralCode: String = "",
    val claimed: Boolean = false,
    val content: ReferralPageContent? = null,
    val successContent: ReferralSuccessContent? = null,
    val points: List<ReferralPointItem> = emptyList(),
    val message: String? = null,
    val error: String? = null,
)
