/*
 * Describes one aspect between a transiting and a natal planet, each with a string id, plus a
 * Double orb; every field defaults to null.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceTransit(
    val aspect: String? = null,
    val aspect_id: String? = null,
    val natal_planet: String? = null,
    val natal_planet_id: String? = null,
    val orb: Double? = null,
    val transit_planet: String? = null,
    val transit_planet_id: String? = null
)
