package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.ui

import androidx.compose.runtime.MutableState
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model.Filter

/** If [filters] is non-empty, selects the first filter's recommendation key. */
internal suspend fun selectFirstFilter(
    filters: List<Filter>,
    selectedFilterKey: MutableState<String>,
) {
    // An empty list leaves the current selection unchanged rather than clearing it.
    if (filters.isNotEmpty()) {
        selectedFilterKey.value = filters.first().recommendation_key.orEmpty()
    }
}
