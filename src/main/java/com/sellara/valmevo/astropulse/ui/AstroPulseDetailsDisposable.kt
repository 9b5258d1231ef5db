package com.sellara.valmevo.astropulse.ui

import androidx.compose.runtime.DisposableEffectResult
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModel

/** Clears the detailed content and feedback status when the card details leave composition. */
class AstroPulseDetailsDisposable(
    private val viewModel: AstroPulseViewModel
) : DisposableEffectResult {
    /**
     * Called when the effect leaves composition or its keys change; both clears run each time.
     */
    override fun dispose() {
        viewModel.clearDetailedContent()
        viewModel.clearFeedbackStatus()
    }
}
