/*
 * Lists the journey kinds, each pairing a string code used for matching with a label for display.
 */
package com.sellara.valmevo.newDashBoard.fortuneJourney.common

enum class FortuneJourneyType(
    val value: String,
    val displayName: String
) {
    SYNASTRY("SYNASTRY", "Love"),
    SOLAR_RETURN("SOLAR_RETURN", "Solar Return"),
    BIRTH_CHART("BIRTH_CHART", "Birth Chart"),
    ACG("ACG", "ACG");

    companion object {
        /**
         * Trims and ignores case before comparing codes, so " acg " gives ACG; null, blank or
         * unknown input gives null.
         */
        fun from(value: String?): FortuneJourneyType? =
            entries.firstOrNull { it.value.equals(value?.trim(), ignoreCase = true) }
    }
}
