/*
 * Exposes the scratch card's strings as properties, each read from one resource through the held
 * Context. Only the Context is stored, so texts are resolved each time they are read.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context
import com.sellara.valmevo.R

/**
 * Resolves every user-visible string in the scratch card against Android resources,
 * so the feature follows whatever locale the app has applied.
 */
internal class ScratchTexts(private val context: Context) {
    /**
     * Each property is a getter, so every read calls getString again and follows the context's
     * current configuration instead of a cached value.
     */
    val scratchTitle: String get() = context.getString(R.string.bf_scratch_title)
    val claim: String get() = context.getString(R.string.bf_claim)
    val claiming: String get() = context.getString(R.string.bf_claiming)
    val claimed: String get() = context.getString(R.string.bf_claimed)
    val unlock: String get() = context.getString(R.string.bf_unlock)
    val freeGiftEveryone: String get() = context.getString(R.string.bf_free_gift_everyone)
    val premiumGift: String get() = context.getString(R.string.bf_premium_gift)
    val claimFailed: String get() = context.getString(R.string.bf_claim_failed)
    val freeWalletCredits: String get() = context.getString(R.string.bf_free_wallet_credits)
    val walletCreditCaption: String get() = context.getString(R.string.bf_wallet_credit_caption)
    val offAnyReport: String get() = context.getString(R.string.bf_off_any_report)

    /**
     * Formats the title resource with value as its format argument.
     */
    fun walletCreditTitle(value: String): String = context.getString(R.string.bf_wallet_credit_title, value)
}
