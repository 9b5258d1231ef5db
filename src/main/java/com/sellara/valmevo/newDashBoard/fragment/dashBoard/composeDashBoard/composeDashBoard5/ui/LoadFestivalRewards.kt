package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.FestivalRewardsStore

/**
 * Loads the festival reward data into the shared store.
 */
internal suspend fun loadFestivalRewards() {
    // Suspends until FestivalRewardsStore.load returns, so it must run inside a coroutine.
    FestivalRewardsStore.load()
}
