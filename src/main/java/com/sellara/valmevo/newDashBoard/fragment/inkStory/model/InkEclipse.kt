/*
 * Holds a type, a date string and a house number, with an optional note that defaults to null.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

data class InkEclipse(
    val type: String,
    val date: String,
    val house: Int,
    val note: String? = null
)
