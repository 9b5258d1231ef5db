/*
 * Wraps one required integer id, which has no default value.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class ClaimFestivalRewardRequest(val festival_reward_id: Int)
