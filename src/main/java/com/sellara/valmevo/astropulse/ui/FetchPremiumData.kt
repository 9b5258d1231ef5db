/*
 * Fetches pulse data, then status, for the given date, but only when premium is exactly true.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.compose.runtime.State

internal suspend fun AstroPulseNewIntro.fetchPremiumData(
    isPremiumState: State<Boolean?>,
    todayDate: String?
) {
    if (isPremiumState.value == true) {
        // The date must be non-null here, because !! throws otherwise.
        astropulseViewModel.fetchData(todayDate!!)
        astropulseViewModel.fetchStatus(todayDate)
    }
}
