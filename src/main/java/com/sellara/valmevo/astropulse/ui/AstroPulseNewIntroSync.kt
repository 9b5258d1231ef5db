package com.sellara.valmevo.astropulse.ui

import androidx.compose.runtime.mutableStateOf

/** Effect body of the intro, keyed on the premium value: a premium user gets today's pulse and status fetched. */
internal suspend fun handleAstroPulseState(isPremium: Boolean?, activity: AstroPulseNewIntro, todayDate: String) {
    activity.fetchPremiumData(mutableStateOf(isPremium), todayDate)
}

/**
 * Effect body of the intro, keyed on the pulse validity and the premium value: reports syncing
 * while a premium user with valid pulse data is sent on to the details screen.
 */
internal suspend fun syncPulseData(
    isPremium: Boolean?,
    hasValidPulseData: Boolean,
    activity: AstroPulseNewIntro,
    onSyncing: (Boolean) -> Unit
) {
    onSyncing(isPremium == true && hasValidPulseData)
    activity.openPulseDetails(mutableStateOf(isPremium), hasValidPulseData, mutableStateOf(false))
}
