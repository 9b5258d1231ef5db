/*
 * Single-list wrapper of DataItemCurrentSky, used as the response field of
 * PlanetDataItemsCurrentSky.
 */
package com.sellara.valmevo.model.transit

data class ResponsePlanet(
    val dataItems: List<DataItemCurrentSky>
)
