/*
 * Same envelope shape as PlanetDataItemsCurrentSky, but its response field holds a
 * ResponsePlanetItem instead.
 */
package com.sellara.valmevo.model.transit

data class PlanetDataItemsGeneral(
    val message: String,
    val response: ResponsePlanetItem,
    val status: Int,
    val success: Boolean
)
