/*
 * Response envelope carrying a status, a success flag, a message and a list of wallet offers.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

data class WalletOfferResponse(
    val status: Int,
    val success: Boolean,
    val message: String,
    val response: List<WalletOffers>,
)
