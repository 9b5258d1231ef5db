/*
 * Wraps one page of transactions together with a separate transaction count.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

data class TransactionHistoryData(
    val transactions: TransactionsData,
    val current_transactions_count: Int)
