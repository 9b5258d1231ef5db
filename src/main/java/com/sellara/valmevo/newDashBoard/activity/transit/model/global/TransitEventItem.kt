/*
 * Holds a single transit event record. Every property is nullable and defaults to null, so values
 * absent from the source stay null.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.global

/**
 * The metadata property nests the event's detail values as one TransitEventMetadata object.
 */
data class TransitEventItem(
    val event_subtype: String? = null,
    val event_type: String? = null,
    val metadata: TransitEventMetadata? = null,
    val moment_local: String? = null,
    val planet: String? = null,
    val planet_id: String? = null,
    val related_planet: String? = null,
    val related_planet_id: String? = null,
)
