/*
 * Top-level envelope: a status, a success flag and a message around the history payload.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

data class TransactionHistoryResponse(
    val status: Int,
    val success: Boolean,
    val message: String,
    val response: TransactionHistoryData)
