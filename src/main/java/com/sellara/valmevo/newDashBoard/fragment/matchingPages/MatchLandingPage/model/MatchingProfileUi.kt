/*
 * Holds the name and optional zodiac sign shown on a matching profile card.
 */
package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.model

data class MatchingProfileUi(
    val name: String = "",
    val zodiac: ZodiacSign? = null,
    val isSelected: Boolean = false,
)
