/*
 * Carries a refer card's title, subtitle, button text and on_tap value, all nullable.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class BlackFridayRefer(
    val title: String? = null,
    val subtitle: String? = null,
    val button_text: String? = null,
    val on_tap: String? = null
)
