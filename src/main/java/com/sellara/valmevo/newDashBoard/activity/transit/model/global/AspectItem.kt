/*
 * Nullable text fields for one aspect row, all defaulting to null so any may be omitted.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.global

data class AspectItem(
    val time: String? = null,
    val planetName: String? = null,
    val relatedPlanetName: String? = null,
    val subtitle: String? = null,
    val intensity: String? = null,
    val aspectIconUrl: String? = null
)
