/*
 * Timer text and label, both optional strings defaulting to null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class BlackFridayTimer(
    val text: String? = null,
    val label: String? = null,
)
