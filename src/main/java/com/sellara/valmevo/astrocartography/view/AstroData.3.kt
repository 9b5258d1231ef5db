package com.sellara.valmevo.astrocartography.view

import android.util.Log
import com.mapbox.geojson.Point
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.AstroDataResponse
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.Place
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.PlaceCoordinates
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.PlanetCoordinateData
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.PlanetaryCrossingData

/**
 * Extracts planet data from all categories in AstroDataResponse and converts to coordinates
 * @param astroData The astro data response containing all planetary position data
 * @return List of PlanetCoordinateData containing converted coordinates for all planets
 */
fun extractSinglePointAstroData(astroData: AstroDataResponse): List<PlanetCoordinateData> {
    val result = mutableListOf<PlanetCoordinateData>()

    // 1. Process Midheaven
    astroData.midheaven.forEach { (planetName, degrees) ->
        degrees?.let {
            val coordinates = convertDegreesToCoordinates(
                degrees = it,
                category = "midheaven"
            )
            result.add(
                PlanetCoordinateData(
                    planetName = planetName,
                    groupType = "midheaven",
                    coordinates = coordinates
                )
            )
        }
    }

    // 2. Process Nadir
    astroData.nadir.forEach { (planetName, degrees) ->
        degrees?.let {
            val coordinates = convertDegreesToCoordinates(
                degrees = it,
                category = "nadir"
            )
            result.add(
                PlanetCoordinateData(
                    planetName = planetName,
                    groupType = "nadir",
                    coordinates = coordinates
                )
            )
        }
    }

    // 3. Process Zenith
    astroData.zenith.forEach { (planetName, degrees) ->
        degrees?.let {
            val coordinates = convertDegreesToCoordinates(
                degrees = it,
                category = "zenith"
            )
            result.add(
                PlanetCoordinateData(
                    planetName = planetName,
                    groupType = "zenith",
                    coordinates = coordinates
                )
            )
        }
    }

    // 4. Process Ascendant (with planets associated to each cusp)
    astroData.ascendant.forEach { (sign, planetMap) ->
        planetMap.forEach { (planetName, degrees) ->
            degrees?.let {
                // The cusp key goes in as planetRef, so conversion depends on the cusp as well as
                // the degrees.
                val coordinates = convertDegreesToCoordinates(
                    planetRef = sign, // The cusp key
                    degrees = it,
                    category = "ascendant"
                )
                result.add(
                    PlanetCoordinateData(
                        planetName = planetName,
                        groupType = "ascendant-${sign}", // Group type identifies which cusp this belongs to
                        coordinates = coordinates
                    )
                )
            }
        }
    }

    // 5. Process Descendant (with planets associated to each cusp)
    astroData.descendant.forEach { (sign, planetMap) ->
        planetMap.forEach { (planetName, degrees) ->
            degrees?.let {
                val coordinates = convertDegreesToCoordinates(
                    planetRef = sign, // The cusp key
                    degrees = it,
                    category = "descendant"
                )
                result.add(
                    PlanetCoordinateData(
                        planetName = planetName,
                        groupType = "descendant-${sign}", // Group type identifies which cusp this belongs to
                        coordinates = coordinates
                    )
                )
            }
        }
    }

    // 6. Process Planetary Crossings
    astroData.planetary_crossings.forEach { crossing ->
        // For planetary crossings, the coordinates come from the crossing's own fields
        val coordinates = convertDegreesToCoordinates(
            category = "planetary_crossing",
            longitude = crossing.longitude, latitude = crossing.latitude
        )

        // The name joins the crossing planet and the cusp crossed with a hyphen, e.g. "Sun" and
        // "MC" give "Sun-MC".
        result.add(
            PlanetCoordinateData(
                planetName = "${crossing.planet_crossing}-${crossing.cusp_crossed}",
                groupType = "planetary_crossing",
                coordinates = coordinates
            )
        )
    }

    // Order is fixed: midheaven, nadir, zenith, ascendant, descendant, then crossings. Null
    // degrees are skipped, but coordinates are stored as returned, with no null check here.
    return result
}

/**
 * Extracts the places of each planetary crossing as coordinate data
 * @param astroData The astro data response containing all planetary position data
 * @return List of PlaceCoordinates containing place data with coordinates
 */
fun extractPlaceCoordinatesFromCrossings(astroData: AstroDataResponse): List<PlaceCoordinates> {
    val result = mutableListOf<PlaceCoordinates>()

    // Process Planetary Crossings -> Places
    astroData.planetary_crossings.forEach { crossing ->
        crossing.places?.forEach { place ->
            // Convert place coordinates to GeoCoordinates
            val coordinates = convertDegreesToCoordinates(
                category = "place_for_crossing",
                longitude = place.longitude,
                latitude = place.latitude
            )

            // One entry per place. A crossing with null or empty places adds nothing, and its own
            // position is not included here.
            result.add(
                PlaceCoordinates(
                    placeName = place.place, distance = place.distance,
                    groupType = "place_for_crossing",
                    coordinates = coordinates,
                    planetCrossing = crossing.planet_crossing,
                    cuspCrossed = crossing.cusp_crossed,
                    planetCrossed = crossing.planet_crossed,
                    cuspTarget = crossing.cusp_target
                )
            )
        }
    }

    return result
}

/**
 * Extracts planetary crossing data with a copy of each crossing's places
 * @param astroData The astro data response containing all planetary position data
 * @return List of PlanetaryCrossingData, with an empty place list where a crossing has none
 */
fun extractPlanetaryCrossingData(astroData: AstroDataResponse): List<PlanetaryCrossingData> {
    // A null place list becomes an empty list, so callers such as the filter below never need a
    // null check.
    return astroData.planetary_crossings.map { crossing ->
        PlanetaryCrossingData(
            planet_crossing = crossing.planet_crossing,
            cusp_crossed = crossing.cusp_crossed,
            planet_crossed = crossing.planet_crossed,
            cusp_target = crossing.cusp_target,
            latitude = crossing.latitude,
            longitude = crossing.longitude,
            places = crossing.places?.map { place ->
                Place(
                    distance = place.distance,
                    place = place.place,
                    latitude = place.latitude,

                    longitude = place.longitude,

                )
            } ?: emptyList()
        )
    }
}

/**
 * Filters planetary crossing data to return only crossings that have places
 * @param planetaryCrossingDataList The list of PlanetaryCrossingData to filter
 * @return List of PlanetaryCrossingData that have at least one place
 */
fun filterPlanetaryCrossingDataWithPlaces(planetaryCrossingDataList: List<PlanetaryCrossingData>): List<PlanetaryCrossingData> {
    // This relies on places never being null, which extractPlanetaryCrossingData ensures.
    return planetaryCrossingDataList.filter { it.places.isNotEmpty() }
}

/**
 * Extracts stepped astro lines by constructing paths from house cusp data points
 * @param astroData The astro data response containing all planetary position data
 * @return List of PlanetLine objects containing planet paths through cusp points
 */
fun extractSteppedAstroLines(
    astroData: AstroDataResponse,
    smoothingFactor: Double = 0.7
): List<PlanetLine> {
    // mapOf keeps insertion order, so ascendant lines always come before descendant lines in the
    // result.
    val result = mutableListOf<PlanetLine>()

    // Process both Ascendant and Descendant data
    val allCusps = mapOf(
        "ascendant" to astroData.ascendant,
        "descendant" to astroData.descendant
    )

    // Process each category (ascendant/descendant)
    allCusps.forEach { (category, cuspData) ->
        // Extract planet names from the first available cusp
        val firstCusp = cuspData.values.firstOrNull()
        // Planet names come only from the first cusp in map order, so a planet absent from that
        // cusp gets no line in this category. An empty category yields no names and no lines.
        val planetNames = firstCusp?.keys?.filterNotNull() ?: emptySet()

        // Process cusp data in numeric order (1, 2, 3, ..., 12), skipping non-numeric keys
        val orderedCusps = cuspData.keys
            .mapNotNull { key -> key.toIntOrNull()?.let { it to key } }
            .sortedBy { it.first }
            .map { it.second }

        // Build each planet's path through the cusps
        planetNames.forEach { planetName ->
            val points = mutableListOf<com.mapbox.geojson.Point>()

            // A cusp with no value for this planet, or a null value, is skipped, so the path joins
            // the nearest cusps that do have one.
            orderedCusps.forEach { cuspKey ->
                val degrees = cuspData[cuspKey]?.get(planetName)

                if (degrees != null) {
                    // Convert to coordinates
                    val coordinates = convertDegreesToCoordinates(
                        degrees = degrees,
                        planetRef = cuspKey,
                        category = category
                    )
                    // This logs every converted value, including nulls, once per cusp for each
                    // planet.
                    Log.d("CORDS_LIST", "extractSteppedAstroLines: coords: $coordinates")
                    // Conversion can return null. Such cusps are left out of the path rather than
                    // failing the whole line.
                    if (coordinates != null) {
                        // Create point and add to path
                        val point = com.mapbox.geojson.Point.fromLngLat(
                            coordinates.longitude,
                            coordinates.latitude
                        )

                        points.add(point)
                    }
                }
            }

            // Unwrapping happens before the sign count, so a point moved to 185 counts as positive
            // although its raw longitude was negative.
            val normalizedPoints = normalizeLineForAntimeridian(points)

            // Only build a line when there are points
            if (normalizedPoints.isNotEmpty()) {

                // Count longitude signs and split line accordingly
                val longitudeAnalysis = countLongitudeSign(normalizedPoints)
                // A tie in counts picks the positive side. Whichever side is chosen, points of the
                // other sign are dropped from that line.
                val selectedSideLine: List<Point> =
                if (longitudeAnalysis.positiveCount >= longitudeAnalysis.negativeCount) {
                    longitudeAnalysis.positivePoints
                } else {
                    longitudeAnalysis.negativePoints
                }
                var fixedPoints =
                    if (shouldUseOriginalPoints(normalizedPoints)) {
                        normalizedPoints
                    } else {
                        selectedSideLine
                    }
                val finalPoints = smoothPath(fixedPoints, smoothingFactor)

                // Fewer than two points cannot form a line, so such planets are dropped without
                // notice.
                if (finalPoints.size >= 2) {
                    result.add(
                        PlanetLine(
                            planetName = planetName,
                            groupType = category,
                            linePoints = finalPoints
                        )
                    )
                }
            }
        }
    }
    return result
}

/**
 * Normalizes a line path to handle antimeridian crossing at +/-180 degrees longitude
 * by extending the longitude values to create a continuous line
 */
fun normalizeLineForAntimeridian(points: List<com.mapbox.geojson.Point>): List<com.mapbox.geojson.Point> {
    // An empty input is returned as the same list, not a new one.
    if (points.isEmpty()) return points

    val normalizedPoints = mutableListOf<com.mapbox.geojson.Point>()
    // The first point is the reference and is kept unchanged. Every later longitude is made
    // continuous relative to it.
    var lastLongitude = points[0].longitude()

    // Add the first point as is
    normalizedPoints.add(points[0])

    // Process the rest of the points
    for (i in 1 until points.size) {
        val currentLongitude = points[i].longitude()
        val latitude = points[i].latitude()

        // Check if we crossed the antimeridian
        val diff = Math.abs(currentLongitude - lastLongitude)

        // A jump over 180 degrees is read as wrapping across the antimeridian rather than a real
        // move. Example: last 170, current -175, diff 345, so current becomes -175 + 360 = 185.
        if (diff > 180.0) {
            // We crossed the antimeridian, adjust longitude for continuity
            val adjustedLongitude = if (currentLongitude > lastLongitude) {
                // Crossing from west to east, subtract 360
                currentLongitude - 360.0
            } else {
                // Crossing from east to west, add 360
                currentLongitude + 360.0
            }

            normalizedPoints.add(com.mapbox.geojson.Point.fromLngLat(adjustedLongitude, latitude))
            // The adjusted value becomes the reference, so later points unwrap against it.
            // Example: after 185, a point at -170 gives diff 355 and becomes 190, so the longitude
            // can run past 180 over repeated crossings.
            lastLongitude = adjustedLongitude
        } else {
            normalizedPoints.add(com.mapbox.geojson.Point.fromLngLat(currentLongitude, latitude))
            lastLongitude = currentLongitude
        }
    }

    return normalizedPoints
}
