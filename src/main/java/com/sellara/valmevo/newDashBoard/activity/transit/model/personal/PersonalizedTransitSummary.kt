/*
 * Summary that holds only an event count, which defaults to null.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.personal

data class PersonalizedTransitSummary(
    val total_events: Int? = null
)
