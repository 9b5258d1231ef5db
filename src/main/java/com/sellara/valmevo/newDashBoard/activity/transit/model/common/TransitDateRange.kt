/*
 * Builds inclusive day ranges for transit listings and parses timestamp strings into dates. Period
 * codes map to ranges starting today. The 15-day events range is reused as the bound checked by
 * isInsideDefaultTransitEventsRange. Parsing returns null rather than throwing on blank or
 * malformed input.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.common

import java.time.LocalDate
import java.time.OffsetDateTime

/**
 * A span of calendar days; both ends count as inside it.
 */
data class TransitDateRange(
    val startDate: LocalDate,
    val endDate: LocalDate
) {
    fun isSingleDay(): Boolean = startDate == endDate
}

fun defaultTransitEventsRange(today: LocalDate = LocalDate.now()): TransitDateRange {
    // With both ends inclusive, plusDays(14) spans 15 days.
    return TransitDateRange(startDate = today, endDate = today.plusDays(14))
}

fun defaultCustomTransitDateRange(today: LocalDate = LocalDate.now()): TransitDateRange {
    return TransitDateRange(startDate = today, endDate = today.plusDays(9))
}

fun TransitDateRange.isInsideDefaultTransitEventsRange(today: LocalDate = LocalDate.now()): Boolean {
    val defaultRange = defaultTransitEventsRange(today)
    // True when the range lies fully within today through today plus 14; matching ends count as
    // inside.
    return !startDate.isBefore(defaultRange.startDate) && !endDate.isAfter(defaultRange.endDate)
}

fun transitDateRangeForPeriod(
    selectedPeriod: Int,
    today: LocalDate = LocalDate.now(),
    customDateRange: TransitDateRange? = null
): TransitDateRange {
    return when (selectedPeriod) {
        1 -> TransitDateRange(startDate = today, endDate = today.plusDays(6))
        2 -> defaultTransitEventsRange(today)
        3 -> customDateRange ?: defaultCustomTransitDateRange(today)
        else -> TransitDateRange(startDate = today, endDate = today)
    }
}

fun String?.toTransitDateTime(): OffsetDateTime? {
    // Parse failures, such as text lacking a UTC offset, become null instead of throwing.
    return runCatching {
        this?.takeIf { it.isNotBlank() }?.let { OffsetDateTime.parse(it) }
    }.getOrNull()
}

fun String?.toTransitLocalDate(): LocalDate? {
    return toTransitDateTime()?.toLocalDate()
}
