/*
 * Animates loading progress while the scope is active. Each tick maps the time since startedAt to
 * progress through the view model and derives a step index, for example 85 gives step 4. It stores
 * both values in the Loading state and repeats every 120 ms.
 */
package com.sellara.valmevo.features.coupled.viewmodel

import com.sellara.valmevo.features.coupled.model.CoupledReadingUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class RefreshUnlockedReadingProgressJob(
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
            // Only Loading is updated, so once another state is set, ticks change nothing.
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
