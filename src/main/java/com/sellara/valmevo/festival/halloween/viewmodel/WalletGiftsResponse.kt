package com.sellara.valmevo.festival.halloween.viewmodel

/**
 * walletGiftStatus reads this only if success is true and response is non-null.
 */
data class WalletGiftsResponse(
    val success: Boolean? = null,
    val response: List<WalletGiftStatus>? = null,
)
