/*
 * Wraps one required, non-null integer id with no default.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class ClaimFestivalStreakRewardRequest(val festival_streak_reward_id: Int)
