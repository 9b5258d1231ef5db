/*
 * Holds six string fields; isRetro is text, not a Boolean, so callers must compare it as a string.
 */
package com.sellara.valmevo.model.transit

data class PlanetGeneral(
    val degree: String,
    val isRetro: String,
    val planetImg: String,
    val planetSign: String,
    val zodiacImg: String,
    val zodiacSign: String
)
