/*
 * Wraps a single subject string so Query can nest its parsed text.
 */
package com.sellara.geocodeearth.geoModels

data class ParsedText(
    val subject: String
)
