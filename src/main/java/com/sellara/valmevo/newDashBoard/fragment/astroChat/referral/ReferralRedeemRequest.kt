/*
 * Holds one non-null referral code string as its only field.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.referral

data class ReferralRedeemRequest(val referral_code:String)
