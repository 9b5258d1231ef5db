/*
 * Pairs a label with an on_tap value; both may be null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class BlackFridayScratch(
    val label: String? = null,
    val on_tap: String? = null
)
