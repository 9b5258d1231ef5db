/*
 * Redeem request body: the gift key and whether the user is in India.
 */
package com.sellara.valmevo.festival.halloween.viewmodel

data class WalletGiftRequest(
    val gift_key: String,
    val is_india: Boolean,
)
