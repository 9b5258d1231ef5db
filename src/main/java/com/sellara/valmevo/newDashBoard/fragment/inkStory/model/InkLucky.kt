/*
 * Holds a colour name with its hex string, a number and a day, all of which are required.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

data class InkLucky(
    val color: String,
    val colorHex: String,
    val number: Int,
    val day: String
)
