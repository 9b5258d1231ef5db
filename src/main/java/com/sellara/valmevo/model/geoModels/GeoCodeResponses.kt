/*
 * Immutable top-level geocoding result that nests Geocoding metadata with a type, a feature list
 * and a nullable bbox.
 */
package com.sellara.valmevo.model.geoModels

import com.sellara.geocodeearth.geoModels.Feature

data class GeoCodeResponses(
    val geocoding: Geocoding,
    val type: String,
    val features: List<Feature>,
    val bbox: List<Double>?
)
