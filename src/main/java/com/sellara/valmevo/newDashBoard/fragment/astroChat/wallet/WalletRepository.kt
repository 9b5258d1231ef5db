/*
 * Fetches one page of transaction history through the API client, optionally filtered by
 * transaction type. Both arguments are forwarded as given, so a null type reaches the API call
 * unchanged.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import com.sellara.valmevo.retrofitAPI.RetroApiClient
import retrofit2.Response

class WalletRepository(private val apiService: RetroApiClient) {

    suspend fun getTransactionHistory(
        page: Int,
        transactionType: String? = null
    ): Response<TransactionHistoryResponse> {
        return apiService.getBaseUrlLambda().getTransactionHistory(
            page = page, transactionType = transactionType
        )
    }
}
