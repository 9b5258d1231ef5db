/*
 * Animates loading progress for as long as the scope stays active. Each tick converts the time
 * since startedAt into progress through the view model. It then derives a step index, for example
 * 45 gives step 2. Every 120 ms it writes both values into the Loading state.
 */
package com.sellara.valmevo.features.coupled.viewmodel

import com.sellara.valmevo.features.coupled.model.CoupledReadingUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class OpenInviteReadingProgressJob(
    private val startedAt: Long,
    private val model: CoupledReadingViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            val elapsed = System.currentTimeMillis() - startedAt
            val smoothed = model.calculateProgress(elapsed)
            // One loading step per 20 percent of progress
            val stepIndex = (smoothed / 20f).toInt().coerceIn(0, 4)
            val currentState = model.uiState
            // Ticks leave any non-Loading state untouched, so they never replace it.
            if (currentState is CoupledReadingUiState.Loading) {
                model.uiState = currentState.copy(
                    progress = smoothed,
                    phaseIndex = stepIndex
                )
            }
            delay(120)
        }
    }
}
