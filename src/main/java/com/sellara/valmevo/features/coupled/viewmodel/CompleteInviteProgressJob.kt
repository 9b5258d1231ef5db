/*
 * Runs while the coroutine stays active, turning time elapsed since startedAt into a progress
 * value and a step index for the Loading state.
 */
package com.sellara.valmevo.features.coupled.viewmodel

import com.sellara.valmevo.features.coupled.model.CoupledReadingUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private suspend fun CoroutineScope.completeInviteProgressJob(startedAt: Long, viewModel: CoupledReadingViewModel) {
    while (isActive) {
        val elapsed = System.currentTimeMillis() - startedAt
        val progress = viewModel.calculateProgress(elapsed)
        // Every 20 percent of progress advances one of the five loading steps
        val currentStep = (progress / 20f).toInt().coerceIn(0, 4)
        val state = viewModel.uiState
        // Other states are left untouched, and the loop keeps running until it is cancelled.
        if (state is CoupledReadingUiState.Loading) {
            viewModel.uiState = state.copy(progress = progress, phaseIndex = currentStep)
        }
        delay(120L)
    }
}
