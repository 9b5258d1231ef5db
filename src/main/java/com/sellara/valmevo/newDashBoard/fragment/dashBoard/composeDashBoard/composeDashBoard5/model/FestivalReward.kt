/*
 * Holds one festival-day reward with nullable fields; computed properties reduce them to non-null
 * flags and an amount string.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class FestivalReward(
    val id: Int? = null,
    val key: String? = null,
    val type: String? = null,
    val device: String? = null,
    val eligible_user_type: String? = null,
    val info: FestivalRewardInfo? = null,
    val amount_inr: String? = null,
    val amount_usd: String? = null,
    val festival_key: String? = null,
    val festival_day: Int? = null,
    val festival_streak_reward_id: Int? = null,
    val is_claimed: Boolean? = null,
    val can_claimed: Boolean? = null,
) {
    /**
     * Case-insensitive match; a null type gives false.
     */
    val isPremiumGift: Boolean get() = eligible_user_type.equals("PREMIUM", true)
    val claimed: Boolean get() = is_claimed == true
    /**
     * A null can_claimed still counts as claimable; only an explicit false or a claim blocks it.
     */
    val claimable: Boolean get() = can_claimed != false && !claimed

    /**
     * Picks INR or USD, trims it, and returns an empty string when null.
     */
    fun amount(isIndia: Boolean): String = (if (isIndia) amount_inr else amount_usd)?.trim().orEmpty()
}
