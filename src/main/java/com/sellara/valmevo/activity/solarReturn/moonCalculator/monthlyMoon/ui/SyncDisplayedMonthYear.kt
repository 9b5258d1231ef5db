package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.ui

import androidx.compose.runtime.MutableState
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model.Data

/** Updates the displayed month/year from the date of the first entry in [dataList]. */
internal suspend fun syncDisplayedMonthYear(
    dataList: List<Data>,
    displayedMonth: MutableState<Int>,
    displayedYear: MutableState<Int>,
) {
    // Returns early when the list is empty or its first entry has no date.
    val (month, year) = dataList.firstOrNull()?.date?.let { parseApiDateMonthYear(it) } ?: return
    // Both values are written together whenever either one differs.
    if (displayedMonth.value != month || displayedYear.value != year) {
        displayedMonth.value = month
        displayedYear.value = year
    }
}
