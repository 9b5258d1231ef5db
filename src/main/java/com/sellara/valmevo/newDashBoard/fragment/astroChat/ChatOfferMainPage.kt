/*
 * Exposes the offer page's composable UI through one Content entry point that takes all display
 * state and event callbacks from its caller and hands them on without keeping any state of its
 * own.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.runtime.Composable

import com.sellara.valmevo.newDashBoard.fragment.astroChat.referral.ReferralPageContent

// Main page component  
class ChatOfferMainPage {

    /**
     * Holds no remembered state, so the caller owns the loading, error, claiming and claimed flags
     * and must pass new values for this to recompose with them.
     */
    @Composable
    fun Content(
        shareCode: String,
        shareMessage: String,
        couponCode: String?,
        isLoading: Boolean,
        loadError: String?,
        isClaiming: Boolean,
        isClaimed: Boolean,
        content: ReferralPageContent?,
        showCopiedIcon: Boolean,
        onBackClick: (() -> Unit)?,
        onProgressClick: () -> Unit,
        onCopyCode: () -> Unit,
        onShare: () -> Unit,
        onRetryLoad: () -> Unit,
        onCancelCoupon: () -> Unit,
        onClaim: () -> Unit
    ) {
        // Forwards each argument by name, unchanged, with a null onBackClick passed on as null; a
        // new page parameter must be added both here and in ChatOfferMainPageContent to reach the
        // UI.
        ChatOfferMainPageContent(
            shareCode = shareCode,
            shareMessage = shareMessage,
            couponCode = couponCode,
            isLoading = isLoading,
            loadError = loadError,
            isClaiming = isClaiming,
            isClaimed = isClaimed,
            content = content,
            showCopiedIcon = showCopiedIcon,
            onBackClick = onBackClick,
            onProgressClick = onProgressClick,
            onCopyCode = onCopyCode,
            onShare = onShare,
            onRetryLoad = onRetryLoad,
            onCancelCoupon = onCancelCoupon,
            onClaim = onClaim
        )
    }
}
