/*
 * Holds a call-to-action's text, type and tap value, each optional and null by default.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class Cta(
    val text: String? = null,
    val type: String? = null,
    val on_tap: String? = null
)
