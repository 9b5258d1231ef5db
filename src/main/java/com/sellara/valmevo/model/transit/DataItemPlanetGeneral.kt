/*
 * Immutable planet record made of String fields plus isRetro, the only Boolean field.
 */
package com.sellara.valmevo.model.transit

data class DataItemPlanetGeneral(
    val degree: String,
    val description: String,
    val isRetro: Boolean,
    val planetImg: String,
    val planetSign: String,
    val title: String,
    val zodiacImg: String,
    val zodiacSign: String
)
