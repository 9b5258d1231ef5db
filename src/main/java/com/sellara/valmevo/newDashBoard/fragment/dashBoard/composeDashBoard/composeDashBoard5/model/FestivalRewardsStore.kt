package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

/** Shared store for the one-time festival rewards. */
object FestivalRewardsStore : FestivalRewardStore()
