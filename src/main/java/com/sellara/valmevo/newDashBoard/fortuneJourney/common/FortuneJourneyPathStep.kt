package com.sellara.valmevo.newDashBoard.fortuneJourney.common

/**
 * completionFraction follows isCompleted unless a value is passed explicitly.
 */
data class FortuneJourneyPathStep(
    val id: String,
    val title: String,
    val isCompleted: Boolean,
    val isEllipsis: Boolean = false,
    /** Defaults to 1f when completed, otherwise 0f. */
    val completionFraction: Float = if (isCompleted) 1f else 0f,
)
