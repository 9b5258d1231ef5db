/*
 * Waits 500 ms, then asks the wallet view model for page 1 of history for the given transaction
 * type.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import kotlinx.coroutines.delay

private suspend fun loadFirstPageAfterDelay(
    walletViewModel: WalletViewModel,
    transactionType: String
) {
    delay(500)
    walletViewModel.getTransactionHistory(page = 1, transactionType = transactionType)
}
