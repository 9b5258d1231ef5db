/*
 * Immutable result of one journey progress calculation, grouping progress, ordering, display items
 * and path; the recommended item may be null.
 */
package com.sellara.valmevo.newDashBoard.fortuneJourney.common

data class FortuneJourneySnapshot(
    val exactProgress: Double,
    val recommendedItem: FortuneJourneyItem?,
    val completionOrder: List<String>,
    val visibleItems: List<FortuneJourneyItem>,
    val pathSteps: List<FortuneJourneyPathStep>,
    val isComplete: Boolean
)
