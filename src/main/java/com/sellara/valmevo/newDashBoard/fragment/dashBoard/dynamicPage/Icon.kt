/*
 * Wraps a single nullable url string for an icon.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.dynamicPage

data class Icon(
    val url: String?
)
