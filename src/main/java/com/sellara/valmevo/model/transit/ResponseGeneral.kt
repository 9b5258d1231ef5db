/*
 * Groups an Aspects list and a PlanetGeneral list; nothing ties their sizes or order together.
 */
package com.sellara.valmevo.model.transit

data class ResponseGeneral(
    val aspects: List<Aspects>,
    val planets: List<PlanetGeneral>
)
