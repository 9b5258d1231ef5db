/*
 * Four optional text fields for a tier; any left out stay null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class BlackFridayTier(
    val title: String? = null,
    val caption: String? = null,
    val style: String? = null,
    val badge: String? = null,
)
