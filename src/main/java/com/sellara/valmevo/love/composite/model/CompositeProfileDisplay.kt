/*
 * Holds display labels for one person's profile; only timeLabel may be omitted when constructing
 * it.
 */
package com.sellara.valmevo.love.composite.model

data class CompositeProfileDisplay(
    val name: String,
    val dateLabel: String,
    val timeLabel: String = "",
    val place: String
)
