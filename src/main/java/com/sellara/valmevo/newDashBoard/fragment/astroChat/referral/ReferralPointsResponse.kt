/*
 * Wraps status, success flag, nullable message and a non-null item list.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.referral

data class ReferralPointsResponse(val status:Int, val success:Boolean, val message:String?,
                                  val response:List<ReferralPointItem> )
