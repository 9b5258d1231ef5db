/*
 * Immutable screen state for global transits, combining moon details, tropical planet positions,
 * transit events and the range and focus date they were loaded for. Defaults give an idle state:
 * not loading, empty lists, no error and no transit data loaded.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.global

import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model.Response
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.TransitDateRange
import java.time.LocalDate

data class GlobalTransitUiState(
    val isLoading: Boolean = false,
    val moonDetails: Response? = null,
    val tropicalPlanets: List<TropicalPlanetResponseItem> = emptyList(),
    val transitEvents: List<TransitEventItem> = emptyList(),
    val loadedEventsRange: TransitDateRange? = null,
    val loadedFocusDate: LocalDate? = null,
    val errorMessage: String? = null,
    val hasLoadedTransitData: Boolean = false
)
