/*
 * Holds a title, a meta string and a midFraction float for rendering.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

data class StretchUi(
    val title: String,
    val meta: String,
    val midFraction: Float
)
