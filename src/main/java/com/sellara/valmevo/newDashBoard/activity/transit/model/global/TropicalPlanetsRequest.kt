/*
 * Carries optional date, time, lat/lon, tzone and house_type request values; every field defaults
 * to null, so callers may omit any.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.global

data class TropicalPlanetsRequest(
    val day: Int? = null,
    val month: Int? = null,
    val year: Int? = null,

    val hour: Int? = null,
    val min: Int? = null,

    val lat: Double? = null,
    val lon: Double? = null,

    val tzone: Double? = null,

    val house_type: String? = null
)
