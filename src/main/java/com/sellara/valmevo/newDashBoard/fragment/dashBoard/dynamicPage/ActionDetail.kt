/*
 * Holds an action's type, click target URL and optional string parameters.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.dynamicPage

data class ActionDetail(
    val type: String?,
    val click_url: String?,
    val params: Map<String, String>?
)
