package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

/**
 * Everything one month needs to draw its page: the month facts, its story scene, an optional
 * quiet detail and the driver pills.
 */
data class ClimbMonthStory(
    val month: ClimbMonth,
    val scene: ClimbScene,
    /** May be null when the month has no quiet detail. */
    val quiet: QuietDetail?,
    val drivers: List<DriverPill>
)
