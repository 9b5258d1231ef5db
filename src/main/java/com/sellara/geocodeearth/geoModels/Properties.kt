/*
 * Groups five non-null strings, a label plus place names, that describe one feature.
 */
package com.sellara.geocodeearth.geoModels

data class Properties(
    val label: String,
    val country: String,
    val county: String,
    val region_a: String,
    val name: String
)
