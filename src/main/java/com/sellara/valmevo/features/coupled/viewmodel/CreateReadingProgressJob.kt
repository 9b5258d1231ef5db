/*
 * Repeats every 120 ms while active, mapping elapsed time through calculateProgress into a
 * progress value and one of five phase indexes.
 */
package com.sellara.valmevo.features.coupled.viewmodel

import com.sellara.valmevo.features.coupled.model.CoupledReadingUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private suspend fun CoroutineScope.createReadingProgressJob(startedAt: Long, viewModel: CoupledReadingViewModel) {
    while (isActive) {
        val elapsed = System.currentTimeMillis() - startedAt
        val progress = viewModel.calculateProgress(elapsed)
        // Every 20 percent of progress advances one of the five loading steps
        val currentStep = (progress / 20f).toInt().coerceIn(0, 4)
        val state = viewModel.uiState
        // Non-Loading states are skipped without ending the loop.
        if (state is CoupledReadingUiState.Loading) {
            viewModel.uiState = state.copy(progress = progress, phaseIndex = currentStep)
        }
        delay(120L)
    }
}
