/*
 * Holds one wallet transaction; its amount and date are kept as strings, not parsed.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

data class Transaction(
        val id: Int,
        val user_id: Int,
        val transaction_type: String,
        val amount: String,
        val currency: String,
        val transaction_date: String,
        val description: String,
)
