/*
 * Groups Aspects entries and Planet entries into two lists, either of which may be empty.
 */
package com.sellara.valmevo.model.transit

data class CurrentResponse(
    val aspects: List<Aspects>,
    val planet: List<Planet>
)
