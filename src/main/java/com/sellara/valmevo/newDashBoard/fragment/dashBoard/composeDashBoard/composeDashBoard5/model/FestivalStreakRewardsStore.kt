package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

/** Shared store for the festival streak rewards. */
object FestivalStreakRewardsStore : FestivalRewardStore(isStreak = true)
