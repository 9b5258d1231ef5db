/*
 * Immutable screen state for one journey type, which has no default and must always be given.
 */
package com.sellara.valmevo.newDashBoard.fortuneJourney.common

/**
 * Progress, display progress and message all default from the same value of 20; changing one
 * default alone leaves them out of step.
 */
data class FortuneJourneyUiState(
    val type: FortuneJourneyType,
    val isEnabled: Boolean = false,
    val exactProgress: Double = 20.0,
    val displayProgress: Int = 20,
    val recommendedItem: FortuneJourneyItem? = null,
    val completedIds: Set<String> = emptySet(),
    val completionOrder: List<String> = emptyList(),
    val visibleItems: List<FortuneJourneyItem> = emptyList(),
    val pathSteps: List<FortuneJourneyPathStep> = emptyList(),
    val isComplete: Boolean = false,
    val message: Int = FortuneProgressCopy.message(20)
)
