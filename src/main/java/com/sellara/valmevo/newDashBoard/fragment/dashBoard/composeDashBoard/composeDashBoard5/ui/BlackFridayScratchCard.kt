package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.FestivalReward

// ─── Festival scratch-card palette ───────────────────────────────────────────
private val FoilLight = Color(0xFFD3D3D0)
private val FoilDark = Color(0xFFBFBFBB)
private val FoilInk = Color(0xFF2A2A28)
private val CardInk = Color(0xFF0A0A0A)
private val CoinFace = Color(0xFFFFD66B)
private val CoinEdge = Color(0xFFB8860B)

private val ConfettiColors =
    listOf(Color(0xFFD4FF3B), Color.White, Color(0xFF8A8A8A), Color(0xFFFFE27A))

private const val GRID_COLS = 24
private const val GRID_ROWS = 14
private const val REVEAL_AT = 0.8f
private const val CONFETTI_MS = 950

/** User-facing strings for the scratch-card sheet, rebuilt when the context or configuration changes. */
@Composable
fun rememberScratchTexts(): ScratchTexts {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Keying on configuration rebuilds the strings after a locale or other configuration change.
    return remember(context, configuration) { ScratchTexts(context) }
}

/** True for a wallet-credit prize; anything else is a coupon/discount prize. */
private fun FestivalReward.isWallet(): Boolean = type.equals("wallet", ignoreCase = true)

/** Value shown on the card: the wallet amount, or the coupon's trimmed percentage. */
private fun FestivalReward.displayValue(isIndia: Boolean): String =
    if (isWallet()) amount(isIndia) else (info?.percentage?.trim().orEmpty())

/**
 * What the coupon prize is for. Prefers the reward's own non-blank title and falls back to
 * the localized default otherwise.
 */
private fun FestivalReward.couponCaption(t: ScratchTexts): String =
    info?.title?.trim()?.takeIf { it.isNotEmpty() } ?: t.offAnyReport

/** Sheet title for one prize: the wallet credit title, or the value followed by the coupon caption. */
private fun FestivalReward.sheetTitle(isIndia: Boolean, t: ScratchTexts): String {
    val value = displayValue(isIndia)
    // The caption's first letter is lowercased because it follows the value in the middle of a
    // sentence.
    return if (isWallet()) t.walletCreditTitle(value) else "$value ${couponCaption(t).replaceFirstChar { it.lowercase() }}"
}

/**
 * Splits the two scratch prizes into the card's two hidden values + the shared de-foiled
 * sheet fields. When both prizes are the same type (e.g. two wallet credits) a single shared
 * caption is used and the per-card captions are dropped; mixed prizes keep both captions.
 */
private fun buildPrizes(
    small: FestivalReward,
    big: FestivalReward,
    isIndia: Boolean,
    t: ScratchTexts,
): ScratchPrizes {
    /** Short per-card caption. */
    fun FestivalReward.shortCaption(): String =
        if (isWallet()) t.walletCreditCaption else couponCaption(t)

    // Types are compared case-insensitively, so "Wallet" and "wallet" count as the same type. When
    // both prizes are coupons, only the small prize's caption is shared, so the big prize's own
    // title does not appear on the card.
    val sameType = small.type.equals(big.type, ignoreCase = true)
    return ScratchPrizes(
        leadingValue = small.displayValue(isIndia),
        trailingValue = big.displayValue(isIndia),
        sharedCaption = if (sameType) (if (small.isWallet()) t.freeWalletCredits else small.couponCaption(t)) else null,
        leadingCaption = if (sameType) null else small.shortCaption(),
        trailingCaption = if (sameType) null else big.shortCaption(),
        leadingTitle = small.sheetTitle(isIndia, t),
        leadingDetail = t.freeGiftEveryone,
        trailingTitle = big.sheetTitle(isIndia, t),
        trailingDetail = t.premiumGift,
    )
}

/**
 * Picks `[small, big]` among the scratch prizes: small = the first non-premium reward,
 * big = the first premium gift. Returns null unless both are present.
 */
fun List<FestivalReward>.scratchPair(): Pair<FestivalReward, FestivalReward>? {
    // Non-scratch rewards are dropped first. When several prizes qualify, list order decides which
    // one is picked. A list with only premium or only non-premium prizes yields null.
    val prizes = filter { it.isScratchPrize() }
    val small = prizes.firstOrNull { !it.isPremiumGift } ?: return null
    val big = prizes.firstOrNull { it.isPremiumGift } ?: return null
    return small to big
}
