/*
 * Holds an optional key and an optional ritual list; either may be null.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model

data class TodaysRitualsData (
    val key: String? = null,
    val value: List<Ritual>? = null
)
