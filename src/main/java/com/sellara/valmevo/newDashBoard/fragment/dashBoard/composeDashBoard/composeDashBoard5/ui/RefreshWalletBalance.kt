/*
 * Fetches the wallet balance again only when the scratch claim count is above zero, so zero or a
 * negative count skips it.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

internal suspend fun refreshWalletBalance(
    scratchWalletClaims: Int,
    dashboard: ComposeDashBoardV5,
) {
    if (scratchWalletClaims > 0) {
        dashboard.walletViewModel.getWalletBalance()
    }
}
