/*
 * Holds a planet name, with a strength that is null when not supplied.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

data class InkNatal(
    val planet: String,
    val strength: Int? = null
)
