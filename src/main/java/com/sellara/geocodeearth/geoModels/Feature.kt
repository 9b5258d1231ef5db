/*
 * Pairs a geometry and properties with a type string; bbox may be null.
 */
package com.sellara.geocodeearth.geoModels

data class Feature(
    val type: String,
    val geometry: Geometry,
    val properties: Properties,
    val bbox: List<Double>?
)
