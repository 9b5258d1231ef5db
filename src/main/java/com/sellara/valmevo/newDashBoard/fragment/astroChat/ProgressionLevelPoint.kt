package com.sellara.valmevo.newDashBoard.fragment.astroChat

/**
 * Normalized point of the user's current progression level.
 *
 * @property xFraction Horizontal fraction of the point's location.
 * @property yFraction Vertical fraction of the point's location.
 * @property zodiacName Name of the zodiac sign tied to the current level.
 */
internal data class ProgressionLevelPoint(
    val xFraction: Float,
    val yFraction: Float,
    val zodiacName: String
)
