/*
 * Two-value enum marking a planetary hour as DAY or NIGHT.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

enum class PlanetaryHourPeriod {
    DAY,
    NIGHT
}
