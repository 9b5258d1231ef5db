/*
 * Display state for a planetary hour, in which only the two icon URLs and activeTimeRange are
 * nullable, and no field has a default.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

import java.util.Date

data class PlanetaryHourUiState(
    val title: String,
    val subtitle: String,
    val countdownTarget: Date,
    val endsAt: String,
    val lightIconUrl: String?,
    val cosmicIconUrl: String?,
    val activePeriod: PlanetaryHourPeriod,
    val activeTimeRange: String?,
    val usedPreviousNight: Boolean,
)
