/*
 * Immutable metadata nested in GeoCodeResponses, describing the request's query, engine, warnings
 * and attribution, plus a Long timestamp.
 */
package com.sellara.valmevo.model.geoModels

import com.sellara.geocodeearth.geoModels.Engine
import com.sellara.geocodeearth.geoModels.Query

data class Geocoding(
    val version: String,
    val attribution: String,
    val query: Query,
    val warnings: List<String>,
    val engine: Engine,
    val timestamp: Long
)
