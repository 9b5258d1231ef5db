/*
 * Asks the view model for wallet offers, then the balance, then the transaction history page held
 * in currentPage.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import androidx.compose.runtime.State

internal suspend fun loadWalletData(
    walletViewModel: WalletViewModel,
    currentPage: State<Int>
) {
    walletViewModel.getWalletOffers()
    walletViewModel.getWalletBalance()
    walletViewModel.getTransactionHistory(currentPage.value)
}
