/*
 * Pairs a payable amount with an offer, which may be null.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

internal data class WalletAmountOption(
    val payAmount: Int,
    val offer: WalletOffers?
)
