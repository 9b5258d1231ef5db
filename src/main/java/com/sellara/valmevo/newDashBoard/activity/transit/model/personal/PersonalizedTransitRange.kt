/*
 * Date range with a timezone offset; every field is nullable and defaults to null.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.personal

data class PersonalizedTransitRange(
    val start_date: String? = null,
    val end_date: String? = null,
    val timezone_offset: Double? = null
)
