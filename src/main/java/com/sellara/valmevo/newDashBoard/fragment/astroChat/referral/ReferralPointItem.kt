/*
 * Immutable referral row: image and name may be null, amount is text.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.referral

data class ReferralPointItem(val img: String?, val name:String?, val amount:String, val currency:String, val self:Boolean)
