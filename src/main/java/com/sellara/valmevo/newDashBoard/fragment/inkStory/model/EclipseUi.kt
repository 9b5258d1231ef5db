package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

/**
 * Eclipse event data for the eclipse panel. [solar] = true for a solar
 * eclipse, false for a lunar eclipse. [house] is the house where the
 * eclipse lands.
 */
data class EclipseUi(
    val solar: Boolean,
    val date: String,
    val kind: String,
    val house: String
)
