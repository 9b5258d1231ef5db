/*
 * Describes one timeline event linking a transiting planet to a natal planet.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.personal

/**
 * All fields default to null, so any may be omitted.
 */
data class PersonalizedTransitTimelineItem(
    val event_subtype: String? = null,
    val event_type: String? = null,
    val metadata: PersonalizedTransitMetadata? = null,
    val moment_local: String? = null,
    val natal_planet: String? = null,
    val natal_planet_id: String? = null,
    val transiting_planet: String? = null,
    val transiting_planet_id: String? = null
)
