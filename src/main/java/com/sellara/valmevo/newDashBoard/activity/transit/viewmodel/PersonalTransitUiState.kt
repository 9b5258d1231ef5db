/*
 * Immutable screen state, copied per update; defaults mean not loading, empty timeline, zero
 * events, no error, nothing loaded.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.viewmodel

import com.sellara.valmevo.newDashBoard.activity.transit.model.common.TransitDateRange
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem

data class PersonalTransitUiState(
    val isLoading: Boolean = false,
    val timeline: List<PersonalizedTransitTimelineItem> = emptyList(),
    val totalEvents: Int = 0,
    val errorMessage: String? = null,
    val loadedProfileId: Int? = null,
    val loadedRange: TransitDateRange? = null
)
