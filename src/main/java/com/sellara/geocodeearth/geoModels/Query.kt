/*
 * Bundles query text, parser, parsed subject, two sizes, layers and language; private needs
 * backticks because it is a Kotlin modifier keyword.
 */
package com.sellara.geocodeearth.geoModels

data class Query(
    val text: String,
    val parser: String,
    val parsed_text: ParsedText,
    val size: Int,
    val layers: List<String>,
    val `private`: Boolean,
    val lang: Lang,
    val querySize: Int
)
