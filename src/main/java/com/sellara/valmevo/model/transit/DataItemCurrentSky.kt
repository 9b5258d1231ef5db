/*
 * Immutable holder of three strings: a title, planet text and a description.
 */
package com.sellara.valmevo.model.transit

data class DataItemCurrentSky(
    val description: String,
    val planetText: String,
    val title: String
)
