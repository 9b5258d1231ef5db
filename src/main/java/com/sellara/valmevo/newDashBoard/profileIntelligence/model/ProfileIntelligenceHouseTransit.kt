/*
 * Links a transiting planet, by name and id, to a natal house number.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceHouseTransit(
    val natal_house: Int? = null,
    val transit_planet: String? = null,
    val transit_planet_id: String? = null
)
