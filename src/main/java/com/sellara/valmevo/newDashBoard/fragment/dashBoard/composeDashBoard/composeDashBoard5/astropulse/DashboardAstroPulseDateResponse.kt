/*
 * Holds the astro pulse date reply, with every field nullable and defaulting to null when absent.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.astropulse

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.DataItem

data class DashboardAstroPulseDateResponse(
    val status: Int? = null,
    val success: Boolean? = null,
    val message: String? = null,
    val response: DataItem? = null
)
