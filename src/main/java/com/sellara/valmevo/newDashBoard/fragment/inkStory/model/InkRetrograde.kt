/*
 * Holds a planet with start and end strings, the same shape as InkMain but a distinct type.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

data class InkRetrograde(
    val planet: String,
    val start: String,
    val end: String
)
