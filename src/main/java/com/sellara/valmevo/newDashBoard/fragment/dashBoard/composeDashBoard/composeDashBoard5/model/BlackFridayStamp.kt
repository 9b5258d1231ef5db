/*
 * Pairs stamp text with a color string; both default to null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class BlackFridayStamp(
    val text: String? = null,
    val color: String? = null
)
