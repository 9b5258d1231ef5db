package com.sellara.valmevo.astropulse.util

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.sellara.valmevo.astropulse.ui.newintro.AstropulseLandingPg
import com.sellara.valmevo.astropulse.ui.newintro.fetchPremiumData
import com.sellara.valmevo.astropulse.ui.newintro.openDetailsIfReady

/**
 * Effect body of the landing page, keyed on the premium value: a premium user gets today's pulse
 * and its status fetched; while the value is unknown or false nothing is fetched.
 */
suspend fun syncPremiumState(premiumState: State<Boolean?>, activity: AstropulseLandingPg, today: String) {
    if (premiumState.value == true) {
        activity.fetchPremiumData(mutableStateOf(true), today)
    }
}

/**
 * Effect body of the landing page, keyed on the pulse validity and the premium value: a premium
 * user with valid pulse data goes on to the details screen, once.
 */
suspend fun loadPulseIfNeeded(
    premiumState: State<Boolean?>,
    hasValidPulseData: Boolean,
    activity: AstropulseLandingPg,
    hasNavigated: MutableState<Boolean>
) {
    activity.openDetailsIfReady(mutableStateOf(premiumState.value == true), hasValidPulseData, hasNavigated)
}
