/*
 * Four nullable strings, all null by default, for a label, title and button.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class BlackFridayGiftStrip(
    val label: String? = null,
    val title: String? = null,
    val button_text: String? = null,
    val on_tap: String? = null
)
