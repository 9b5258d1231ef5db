/*
 * Redeem reply; also parsed from error bodies to read the message.
 */
package com.sellara.valmevo.festival.halloween.viewmodel

data class WalletGiftResponse(
    val status: Int? = null,
    val success: Boolean? = null,
    val message: String? = null,
)
