/*
 * Holds a titled string value with an icon; all four fields default to null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class CelestialPosition(
    val id: String? = null,
    val title: String? = null,
    val value: String? = null,
    val icon_url: String? = null
)
