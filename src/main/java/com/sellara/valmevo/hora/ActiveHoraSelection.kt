/*
 * Records the active period and time range that PlanetaryHourItemContent compares with each row's
 * time to decide highlighting, plus a usedPreviousNight flag.
 */
package com.sellara.valmevo.hora

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.PlanetaryHourPeriod

data class ActiveHoraSelection(
    val activePeriod: PlanetaryHourPeriod,
    val activeTimeRange: String?,
    val usedPreviousNight: Boolean
)
