/*
 * Pairs a page of transactions with its pagination details.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

data class TransactionsData(
    val data: List<Transaction>,
    val pagination: PaginationData)
