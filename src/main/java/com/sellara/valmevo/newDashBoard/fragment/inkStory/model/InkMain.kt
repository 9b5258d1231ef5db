/*
 * Holds a planet name with its start and end kept as plain, unparsed strings.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

data class InkMain(
    val planet: String,
    val start: String,
    val end: String
)
