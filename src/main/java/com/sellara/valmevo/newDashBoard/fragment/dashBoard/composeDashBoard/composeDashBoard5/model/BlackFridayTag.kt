/*
 * Holds a tag's day, date and state strings, all nullable.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class BlackFridayTag(
    val day: String? = null,
    val date: String? = null,
    val state: String? = null
)
