/*
 * Immutable value pairing a planet and category with an ordered list of Mapbox GeoJSON points.
 */
package com.sellara.valmevo.astrocartography.view

import com.mapbox.geojson.Point

data class PlanetLine(
    val planet: String,
    val category: String,
    val points: List<Point>
)
