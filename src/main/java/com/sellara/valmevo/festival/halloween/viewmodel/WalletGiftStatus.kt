/*
 * One gift's key and redeemed flag, listed in WalletGiftsResponse entries.
 */
package com.sellara.valmevo.festival.halloween.viewmodel

data class WalletGiftStatus(
    val gift_key: String? = null,
    val is_redeemed: Boolean? = null,
)
