/*
 * Wraps a ResponsePlanet payload together with a message, a numeric status and a success flag.
 */
package com.sellara.valmevo.model.transit

data class PlanetDataItemsCurrentSky(
    val message: String,
    val response: ResponsePlanet,
    val status: Int,
    val success: Boolean
)
