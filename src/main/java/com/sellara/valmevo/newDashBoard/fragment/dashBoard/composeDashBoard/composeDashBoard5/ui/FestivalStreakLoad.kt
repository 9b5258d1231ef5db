/*
 * Suspends until FestivalStreakRewardsStore.load() returns, so it can only be called from a
 * coroutine or another suspend function.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.FestivalStreakRewardsStore

// Loads the festival streak rewards store
internal suspend fun loadFestivalStreakRewards() {
    FestivalStreakRewardsStore.load()
}
