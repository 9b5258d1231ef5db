/*
 * Asks the view model for a fresh wallet balance, then writes a debug log line tagged for the
 * astrologer list screen.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import android.util.Log

import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletViewModel

private suspend fun refreshWalletBalance(walletViewModel: WalletViewModel) {
    walletViewModel.getWalletBalance()
    Log.d("AstrologersListScreen_LOG", "getWalletBalance called on ON_RESUME")
}
