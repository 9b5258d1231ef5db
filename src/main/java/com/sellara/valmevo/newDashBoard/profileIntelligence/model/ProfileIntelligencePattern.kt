/*
 * Describes a pattern by type, element, sign and text fields, plus lists of involved planet names
 * and ids; every field is optional.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligencePattern(
    val display: String? = null,
    val element: String? = null,
    val evidence: String? = null,
    val sign: String? = null,
    val sign_id: Int? = null,
    val type: String? = null,
    val involved_planets: List<String>? = null,
    val involved_planet_ids: List<String>? = null
)
