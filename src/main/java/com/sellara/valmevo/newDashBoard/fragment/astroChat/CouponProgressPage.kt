/*
 * Wraps the coupon progress screen in a class whose composable passes all four arguments unchanged
 * to CouponProgressPageContent, with no state or logic of its own.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.runtime.Composable

import com.sellara.valmevo.newDashBoard.fragment.astroChat.referral.ReferralPointItem

class CouponProgressPage {
    @Composable
    fun Content(
        shareCode: String,
        points: List<ReferralPointItem>,
        onBackClick: () -> Unit,
        onLockedLevelClick: () -> Unit
    ) {
        CouponProgressPageContent(
            shareCode = shareCode,
            points = points,
            onBackClick = onBackClick,
            onLockedLevelClick = onLockedLevelClick
        )
    }
}
