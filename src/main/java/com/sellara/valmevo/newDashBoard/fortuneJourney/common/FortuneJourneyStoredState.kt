/*
 * Tracks finished item ids twice: a set for lookup and an ordered list.
 */
package com.sellara.valmevo.newDashBoard.fortuneJourney.common

data class FortuneJourneyStoredState(
    val completedIds: Set<String> = emptySet(),
    val completionOrder: List<String> = emptyList()
)
