package com.sellara.valmevo.newDashBoard.activity.transit.model.global

//event request
// The request body for transit API
data class TransitEventsRequest(
    // Date range for event search
    val start_date: String? = null,
    val end_date: String? = null,

    // Location and calculation preferences
    val timezone_offset: Double? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val zodiac_mode: String? = null,
    val sidereal_mode: String? = null,

    // Filters - specify types of event you're interested in
    val event_types: List<String>? = null,
    val bodies: List<String>? = null,
    val aspects: List<String>? = null,
    val eclipse_visibility: String? = null,
    val max_events: Int? = null,

    // Language & extras
    val config: Map<String, String> = mapOf("locale" to "en")  // Default English

)
