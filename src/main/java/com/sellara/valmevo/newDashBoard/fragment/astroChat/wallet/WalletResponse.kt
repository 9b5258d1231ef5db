package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

/**
 * Same envelope as the offers response, but with a single balance as payload.
 */
data class WalletResponse(
    val status: Int,
    val success: Boolean,
    val message: String,
    val response: WalletBalance,
)
