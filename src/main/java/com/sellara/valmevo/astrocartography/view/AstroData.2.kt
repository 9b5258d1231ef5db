package com.sellara.valmevo.astrocartography.view

import android.graphics.Color
import com.mapbox.geojson.Point
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.AstroCartographyDataBundle
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.GeoCoordinates
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.LongitudeAnalysisResult
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.PlanetCoordinateData
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.PlanetCrossingCordinates

/**
 * Reading any of these before assignment throws UninitializedPropertyAccessException. Only this
 * file can assign them.
 */
lateinit var planetHexColors: Map<String, String>
    private set

lateinit var planetLightBackgroundHexColors: Map<String, String>
    private set

/**
 * Every coordinate function here reads this bundle, so it must be set before any of them runs.
 */
lateinit var completeAstroDataBundle: AstroCartographyDataBundle
    private set

fun getPlanetColor(planetName: String): Int {
    val lowerCaseName = planetName.lowercase()
    // Lookup lowercases the name, so map keys must be lowercase. A missing key or an unparseable
    // hex string both fall back to gray.
    val hexColor = planetHexColors[lowerCaseName] ?: "#808080"

    return try {
        Color.parseColor(hexColor)
    } catch (e: IllegalArgumentException) {
        Color.GRAY
    }
}

fun getPlanetLightBackgroundColor(planetName: String): Int {
    val lowerCaseName = planetName.lowercase()
    val hexColor = planetLightBackgroundHexColors[lowerCaseName] ?: "#EEEEEE"

    return try {
        Color.parseColor(hexColor)
    } catch (e: IllegalArgumentException) {
        Color.LTGRAY
    }
}

fun convertDegreesToCoordinates(
    stepKey: String? = null,
    degrees: Int? = null,
    category: String,
    longitudeStr: String? = null,
    latitudeStr: String? = null
): GeoCoordinates? {

    // Category matching ignores case. An unknown category yields null.
    return when (category.lowercase()) {
        "nadir", "midheaven" -> {
            // Latitude is pinned to 0.0 and the degrees become the longitude.
            degrees?.let { GeoCoordinates(0.0, it.toDouble()) }
        }

        "ascendant", "descendant" -> {
            // The step key is the latitude as text. A non-numeric key or null degrees gives null.
            stepKey?.toDoubleOrNull()?.let { lat ->
                degrees?.let { lng -> GeoCoordinates(lat, lng.toDouble()) }
            }
        }

        "planetary_crossing", "place_for_crossing" -> {
            val lat = latitudeStr?.toDoubleOrNull()
            val lng = longitudeStr?.toDoubleOrNull()
            if (lat != null && lng != null) GeoCoordinates(lat, lng) else null
        }

        else -> null // Handle unknown category gracefully
    }
}

fun getAllAstroCoordinates(): List<PlanetCoordinateData> {
    val results = mutableListOf<PlanetCoordinateData>()

    // Midheaven
    completeAstroDataBundle.midheaven.forEach { (planet, degrees) ->
        if (degrees != null) {
            val coordinates = convertDegreesToCoordinates(degrees = degrees, category = "midheaven")
            // The entry is added even when coordinates come back null. Only null degrees are
            // skipped.
            results.add(
                PlanetCoordinateData(
                    planetName = planet,
                    category = "midheaven",
                    coordinates = coordinates
                )
            )
        }
    }

    // Nadir
    completeAstroDataBundle.nadir.forEach { (planet, degrees) ->
        if (degrees != null) {
            val coordinates = convertDegreesToCoordinates(degrees = degrees, category = "nadir")
            results.add(
                PlanetCoordinateData(
                    planetName = planet,
                    category = "nadir",
                    coordinates = coordinates
                )
            )
        }
    }

    // Ascendant
    completeAstroDataBundle.ascendant.forEach { (key, planetMap) ->
        planetMap.forEach { (planet, degrees) ->
            if (degrees != null) {
                val coordinates = convertDegreesToCoordinates(
                    stepKey = key,
                    degrees = degrees,
                    category = "ascendant"
                )
                results.add(
                    PlanetCoordinateData(
                        planetName = planet,
                        category = "ascendant-${key}",
                        coordinates = coordinates
                    )
                )
            }
        }
    }

    // Descendant
    completeAstroDataBundle.descendant.forEach { (key, planetMap) ->
        planetMap.forEach { (planet, degrees) ->
            if (degrees != null) {
                val coordinates = convertDegreesToCoordinates(
                    stepKey = key,
                    degrees = degrees,
                    category = "descendant"
                )
                results.add(
                    PlanetCoordinateData(
                        planetName = planet,
                        category = "descendant-${key}",
                        coordinates = coordinates
                    )
                )
            }
        }
    }

    // Planetary Crossings
    completeAstroDataBundle.planetary_crossings.forEach { crossing ->
        val coordinates = convertDegreesToCoordinates(
            category = "planetary_crossing",
            longitudeStr = crossing.longitude,
            latitudeStr = crossing.latitude
        )

        // This name leaves out cusp_target, while getPlanetaryCrossingCoordinates includes it.
        // Crossings that differ only by target share a name here.
        val uniqueName = "${crossing.planet_crossing}-${crossing.cusp_crossed}"
        results.add(
            PlanetCoordinateData(
                planetName = uniqueName,
                category = "planetary_crossing",
                coordinates = coordinates
            )
        )

        // Places for planetary crossing
        crossing.places?.forEach { place ->
            val placeCoords = convertDegreesToCoordinates(
                category = "place_for_crossing",
                longitudeStr = place.longitude,
                latitudeStr = place.latitude
            )
            // Places are added even when their latitude or longitude does not parse, with null
            // coordinates.
            results.add(
                PlanetCoordinateData(
                    planetName = place.place,
                    category = "place_for_crossing",
                    coordinates = placeCoords
                )
            )
        }
    }

    return results
}

fun getPlanetaryCrossingCoordinates(): List<PlanetCrossingCordinates> {
    val results = mutableListOf<PlanetCrossingCordinates>()

    completeAstroDataBundle.planetary_crossings.forEach { crossing ->
        val coordinates = convertDegreesToCoordinates(
            category = "planetary_crossing",
            longitudeStr = crossing.longitude,
            latitudeStr = crossing.latitude
        )

        val uniqueName = "${crossing.planet_crossing}-${crossing.cusp_crossed}-${crossing.cusp_target}"
        results.add(
            PlanetCrossingCordinates(
                planetName = uniqueName,
                category = "planetary_crossing",
                coordinates = coordinates,
                planetCrossing = crossing.planet_crossing,
                cuspCrossed = crossing.cusp_crossed,
                cuspTarget = crossing.cusp_target
            )
        )
    }

    return results;
}

fun countLongitudeSign(points: List<Point>): LongitudeAnalysisResult {
    val positivePoints = mutableListOf<Point>()
    val negativePoints = mutableListOf<Point>()

    points.forEach { point ->
        if (point.longitude() >= 0) {
            positivePoints.add(point)
        } else {
            negativePoints.add(point)
        }
    }

    return LongitudeAnalysisResult(
        positiveCount = positivePoints.size,
        negativeCount = negativePoints.size,
        positivePoints = positivePoints,
        negativePoints = negativePoints
    )
}

/**
 * Fewer than 2 points report false, so callers fall back to the majority-side points.
 */
fun shouldUseOriginalPoints(points: List<Point>): Boolean {
    if (points.size < 2) return false

    val longitudes = points.map { it.longitude() }
    val minLng = longitudes.minOrNull() ?: return false
    val maxLng = longitudes.maxOrNull() ?: return false

    // The span is plain max minus min, with no wrap-around handling.
    return maxLng - minLng <= 180.0
}

// Smooths the interior points by weighted 3-point averaging; endpoints stay fixed
fun smoothPath(points: List<Point>, smoothingFactor: Double = 0.2): List<Point> {
    // With fewer than 3 points there is no interior point, so the input list is returned
    // unchanged.
    if (points.size < 3) return points

    val smoothed = mutableListOf<Point>()

    // Always add the first point
    smoothed.add(points.first())

    // Only smooth the middle points, using 3-point averaging
    for (i in 1 until points.size - 1) {
        val prev = points[i - 1]
        val current = points[i]
        val next = points[i + 1]

        // Current point keeps (1 - factor) of its weight, neighbours share the rest
        val smoothedLat = (current.latitude() * (1 - smoothingFactor) + (prev.latitude() + next.latitude()) * (smoothingFactor / 2))
        val smoothedLng = (current.longitude() * (1 - smoothingFactor) + (prev.longitude() + next.longitude()) * (smoothingFactor / 2))

        smoothed.add(Point.fromLngLat(smoothedLng, smoothedLat))
    }

    // Always add the last point
    smoothed.add(points.last())

    return smoothed
}

/**
 * The default 0.7 smooths much harder than smoothPath's own default of 0.2.
 */
fun getSteppedAstroLines(smoothingFactor: Double = 0.7): List<PlanetLine> {
    val planetLines = mutableListOf<PlanetLine>()

    val categoryMaps = mapOf(
        "ascendant" to completeAstroDataBundle.ascendant,
        "descendant" to completeAstroDataBundle.descendant,
    )

    for ((category, dataMap) in categoryMaps) {
        // Planet names come only from the first latitude entry's keys. A planet absent there gets
        // no line, even if later latitudes list it.
        val planetNames = dataMap.values.firstOrNull()?.keys?.filterNotNull() ?: emptySet()

        for (planetName in planetNames) {
            val rawPoints = mutableListOf<Point>()

            // Sort latitude keys numerically
            val sortedLatKeys = dataMap.keys
                .mapNotNull { key -> key.toIntOrNull()?.let { it to key } }
                .sortedBy { it.first }
                .map { it.second }

            for (latKey in sortedLatKeys) {
                val planetData = dataMap[latKey]
                // A latitude that lacks this planet, or has a null value for it, is skipped rather
                // than ending the line.
                val degrees = planetData?.get(planetName) ?: continue

                val coords = convertDegreesToCoordinates(
                    stepKey = latKey,
                    degrees = degrees,
                    category = category
                )

                if (coords != null) {
                    rawPoints.add(Point.fromLngLat(coords.longitude, coords.latitude))
                }
            }

            if (rawPoints.isNotEmpty()) {
                // Keep the points on the side of the prime meridian that holds the majority
                val longitudeResult = countLongitudeSign(rawPoints)
                // A tie goes to the non-negative side.
                val pointsToUse = if (longitudeResult.positiveCount >= longitudeResult.negativeCount) {
                    longitudeResult.positivePoints
                } else {
                    longitudeResult.negativePoints
                }

                // A longitude span of at most 180 degrees keeps every raw point. A wider span,
                // e.g. 170 and -170 (span 340), is treated as wrapping, so only the majority side
                // is drawn.
                val finalPoints = if (shouldUseOriginalPoints(rawPoints)) {
                    rawPoints // Line does not wrap across the antimeridian
                } else {
                    pointsToUse
                }

                val smoothedPoints = smoothPath(finalPoints, smoothingFactor)

                // A single point cannot form a line, so it is dropped.
                if (smoothedPoints.size >= 2) {
                    planetLines.add(PlanetLine(planetName, category, smoothedPoints))
                }
            }
        }
    }

    return planetLines
}
