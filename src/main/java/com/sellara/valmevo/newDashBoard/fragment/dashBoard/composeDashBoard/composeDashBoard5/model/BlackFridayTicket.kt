/*
 * Six nullable strings, each defaulting to null, so a ticket can be built from any subset.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class BlackFridayTicket(
    val eyebrow: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val side_label: String? = null,
    val side_value: String? = null,
    val on_tap: String? = null,
)
