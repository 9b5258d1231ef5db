/*
 * Immutable wallet record holding two string balances, a currency and text timestamps.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

data class WalletBalance(
    val id: Int,
    val user_id: Int,
    val balance_inr: String,
    val balance_usd: String,
    val currency: String,
    val created_at: String,
    val updated_at: String
)
