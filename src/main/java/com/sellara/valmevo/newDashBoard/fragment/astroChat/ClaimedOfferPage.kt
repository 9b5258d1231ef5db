package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.runtime.Composable
import com.sellara.valmevo.newDashBoard.fragment.astroChat.referral.ReferralSuccessContent

/**
 * Claimed Offer Page dispatcher.
 *
 * Entry point that delegates to the current claimed-offer UI.
 */
class ClaimedOfferPage {

    /**
     * Forwards every argument unchanged, including nulls, to ClaimedOfferPageContent, so callers
     * depend only on this signature when that UI changes.
     */
    @Composable
    fun Content(
        couponCode: String?,
        successContent: ReferralSuccessContent?,
        onBackClick: (() -> Unit)?,
        onShare: () -> Unit
    ) {
        // Current UI
        ClaimedOfferPageContent(
            couponCode = couponCode,
            successContent = successContent,
            onBackClick = onBackClick,
            onShare = onShare
        )
    }
}
