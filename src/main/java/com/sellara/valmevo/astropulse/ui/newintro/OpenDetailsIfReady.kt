/*
 * For premium users with valid pulse data, opens the details screen and finishes this activity, at
 * most once per navigation flag.
 */
package com.sellara.valmevo.astropulse.ui.newintro

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sellara.valmevo.astropulse.ui.AstroPulseDetails

internal suspend fun AstropulseLandingPg.openDetailsIfReady(
    isPremiumState: State<Boolean>,
    hasValidPulseData: Boolean,
    hasNavigatedState: MutableState<Boolean>
) {
    if (isPremiumState.value == true) {
        // The flag is set before startActivity, so later calls return here and do not navigate a
        // second time.
        if (!hasValidPulseData || hasNavigatedState.value) return
        hasNavigatedState.value = true
        startActivity(Intent(this, AstroPulseDetails::class.java))
        finish()
    }
}
