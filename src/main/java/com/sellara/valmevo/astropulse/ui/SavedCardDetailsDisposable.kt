package com.sellara.valmevo.astropulse.ui

import androidx.compose.runtime.DisposableEffectResult

import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModel

/** Clears detailed content and feedback status when card details are closed. */
class SavedCardDetailsDisposable(
    private val viewModel: AstroPulseViewModel,
) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition or restarts. Detailed content is cleared before
     * feedback status.
     */
    override fun dispose() {
        viewModel.clearDetailedContent()
        viewModel.clearFeedbackStatus()
    }
}
