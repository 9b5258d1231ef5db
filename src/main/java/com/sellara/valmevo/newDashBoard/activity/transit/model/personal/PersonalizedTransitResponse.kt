/*
 * Transit result with a range, a summary and a timeline, each nullable, so callers must check
 * each.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.personal

data class PersonalizedTransitResponse(
    val range: PersonalizedTransitRange? = null,
    val summary: PersonalizedTransitSummary? = null,
    val timeline: List<PersonalizedTransitTimelineItem>? = null
)
