/*
 * One wallet offer: the amount to pay, the amount received, and a description.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

data class WalletOffers(
    val id: Int,
    val pay_amount: Int,
    val get_amount: Int,
    val description: String
)
