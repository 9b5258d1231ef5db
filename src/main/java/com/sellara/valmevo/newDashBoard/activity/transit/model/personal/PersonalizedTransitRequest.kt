/*
 * Request for a personalized transit query: birth details, house system, node type and dates
 * default to null, while flags, orbs and lists fall back to shared defaults.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.personal

data class PersonalizedTransitRequest(
    val birth_details: PersonalizedTransitBirthDetails? = null,
    val house_system: String? = null,
    val node_type: String? = null,
    val include_moon_transits: Boolean = false,
    val include_asteroids: Boolean = true,
    val asteroids: List<String> = PersonalTransitSettings.DEFAULT_ASTEROIDS,
    val aspects_orbs: String = PersonalTransitAspectOrbs.Default.toRequestValue(),
    val aspects: List<String> = PersonalTransitSettings.DEFAULT_ASPECTS,
    val bodies: List<String> = PersonalTransitSettings.DEFAULT_BODIES,
    val start_date: String? = null,
    val end_date: String? = null,
    val config: Map<String, String> = mapOf("locale" to "en")
)
