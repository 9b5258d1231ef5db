/*
 * Single-list wrapper of DataItemPlanetGeneral, used as the response field of
 * PlanetDataItemsGeneral.
 */
package com.sellara.valmevo.model.transit

data class ResponsePlanetItem(
    val dataItems: List<DataItemPlanetGeneral>
)
