/*
 * Immutable record tying a HoraSlot to its start Date, end Date and period.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

import java.util.Date

data class PlanetaryHourRange(
    val slot: HoraSlot,
    val startDate: Date,
    val endDate: Date,
    val period: PlanetaryHourPeriod,
)
