/*
 * One landing slide's data: an image string and three Int fields.
 */
package com.sellara.valmevo.astropulse.ui.newintro

internal data class LandingSlide(
    val image: String,
    val label: Int,
    val title: Int,
    val body: Int,
)
