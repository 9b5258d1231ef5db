/*
 * Groups the moon calendar, tropical planet and transit event requests into one value; none of the
 * three may be null.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.global

import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model.MoonCalendarRequest

data class TransitRequests(
    val moonRequest: MoonCalendarRequest,
    val tropicalRequest: TropicalPlanetsRequest,
    val eventsRequest: TransitEventsRequest
)
