/*
 * Pairs a profile id with a date-time snapshot in one request value.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.astropulse

data class DashboardAstroPulseDateRequest(
    val profile_id: Int,
    val current_details: DashboardAstroPulseCurrentDetails
)
