/*
 * Holds a labelled integer value with an icon; every field defaults to null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class CommunityStat(
    val id: String? = null,
    val label: String? = null,
    val value_percent: Int? = null,
    val icon_url: String? = null
)
