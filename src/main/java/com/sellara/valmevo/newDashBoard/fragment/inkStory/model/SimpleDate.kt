/*
 * Parses dash-separated year-month or year-month-day text and counts days from 1970-01-01.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

/** Tiny date holder. */
class SimpleDate(val year: Int, val month: Int, val day: Int) {
    /** Days since 1970-01-01 (proleptic Gregorian). */
    val epochDay: Long
        get() {
            // Treating January and February as the end of the prior year puts leap days last.
            val y = if (month <= 2) year - 1 else year
            val era = (if (y >= 0) y else y - 399) / 400
            val yoe = y - era * 400
            val doy = (153 * (month + (if (month > 2) -3 else 9)) + 2) / 5 + day - 1
            val doe = yoe * 365L + yoe / 4 - yoe / 100 + doy
            // Subtracting 719468 shifts the count's origin, so 1970-01-01 gives era 4, doe 135080
            // and result 0.
            return era * 146097L + doe - 719468
        }

    companion object {
        /** "2026-05" or "2026-05-18" -> SimpleDate */
        fun parse(s: String): SimpleDate {
            val p = s.split("-").map { it.toInt() }
            return SimpleDate(p[0], p[1], if (p.size > 2) p[2] else 1)
        }
    }
}
