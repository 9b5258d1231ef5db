/*
 * Opens the pulse details screen and closes this one, a single time, when the user is premium and
 * the pulse data is valid.
 */
package com.sellara.valmevo.astropulse.ui

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal suspend fun AstroPulseNewIntro.openPulseDetails(
    isPremiumState: State<Boolean?>,
    hasValidPulseData: Boolean,
    hasNavigatedDelegate: MutableState<Boolean>
) {
    // 🔥 Auto-open ONLY if everything is valid + not already opened
    if (isPremiumState.value == true &&
        hasValidPulseData &&
        !hasNavigatedDelegate.value
    ) {
        // The flag is set before the activity starts, so a repeated call cannot navigate twice.
        hasNavigatedDelegate.value = true

        val intent = Intent(this@openPulseDetails, AstroPulseDetails::class.java)
        startActivity(intent)

        finish()
    }
}
