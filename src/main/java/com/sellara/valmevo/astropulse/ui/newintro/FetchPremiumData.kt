/*
 * For premium users only, asks the view model to fetch data and status for todayDate, which must
 * be non-null then.
 */
package com.sellara.valmevo.astropulse.ui.newintro

import androidx.compose.runtime.State

internal suspend fun AstropulseLandingPg.fetchPremiumData(
    isPremiumState: State<Boolean>,
    todayDate: String?
) {
    if (isPremiumState.value == true) {
        astropulseViewModel.fetchData(todayDate!!)
        astropulseViewModel.fetchStatus(todayDate!!)
    }
}
