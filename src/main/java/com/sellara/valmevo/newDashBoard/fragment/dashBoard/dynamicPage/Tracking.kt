/*
 * Holds a single nullable page_impression string, so readers must handle null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.dynamicPage

data class Tracking(
    val page_impression: String?,
)
