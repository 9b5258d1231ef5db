/*
 * Carries a date and clock time as five plain integers, with no range checks.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.astropulse

data class DashboardAstroPulseCurrentDetails(
    val day: Int,
    val month: Int,
    val year: Int,
    val hour: Int,
    val min: Int
)
