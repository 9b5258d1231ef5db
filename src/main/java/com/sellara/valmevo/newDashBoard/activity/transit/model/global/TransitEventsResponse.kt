/*
 * Holds the returned transit events; the list defaults to null when absent.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.global

data class TransitEventsResponse(
    val events: List<TransitEventItem>? = null
)
