/*
 * Effect that runs only for an error reading state: it toasts the error message, then asks the
 * view model to dismiss the error.
 */
package com.sellara.valmevo.features.coupled.ui

import com.sellara.valmevo.features.coupled.model.CoupledReadingUiState

internal class ShowReadingErrorEffect(
    private val readingState: CoupledReadingUiState,
    private val activity: CoupledLandingActivity,
) {
    fun execute() {
        if (readingState is CoupledReadingUiState.Error) {
            activity.toast(readingState.message)
            activity.coupledReadingViewModel.dismissError()
        }
    }
}
