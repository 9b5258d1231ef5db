package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

/**
 * Which birthday year to fetch:
 * "PAST" = 2025 birthday year (previous), "NEXT" = 2026 birthday year (next).
 * [startDate] is the year's start date as `YYYY-MM-DD`.
 */
enum class JourneyYear(val startDate: String) {
    /**
     * Both years start on 1 November, one year apart.
     */
    PAST("2025-11-01"),
    NEXT("2026-11-01"),
}
