/*
 * Turns astrocartography data into map-ready values, taken either from the preset bundle held here
 * or from an AstroDataResponse the caller passes in. convertDegreesToCoordinates is the one place
 * where a category, a degree value and either a latitude key or two coordinate strings become
 * GeoCoordinates. getAllAstroCoordinates, getPlanetaryCrossingCoordinates,
 * extractSinglePointAstroData and extractPlaceCoordinatesFromCrossings all call it and tag each
 * result with a category label. The line builders sort the ascendant and descendant tables by
 * numeric latitude key and turn each planet's column into Mapbox points. They deal with the ±180
 * degree seam by shifting longitudes (normalizeLineForAntimeridian) or by keeping only the
 * majority-sign side (countLongitudeSign with shouldUseOriginalPoints), then soften the path with
 * smoothPath. All shared state is read-only top-level maps and lists, so the functions can be
 * called in any order.
 */
package com.sellara.valmevo.astrocartography.view

import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.AstroCartographyDataBundle
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.Place
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.PlanetaryCrossing
import android.graphics.Color
import com.mapbox.geojson.Point
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.GeoCoordinates
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.LongitudeAnalysisResult
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.PlanetCoordinateData
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.PlanetCrossingCordinates
import android.util.Log
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.AstroDataResponse
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.PlaceCoordinates
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.PlanetaryCrossingData

// Preset bundle: two planet longitude maps, two latitude-keyed planet longitude tables and the planetary crossings.
private val completeAstroDataBundle = AstroCartographyDataBundle(
    mapOf(
        "jupiter" to -107,
        "mars" to 113,
        "mercury" to 32,
        "moon" to -40,
        "neptune" to -130,
        "node" to 103,
        "pluto" to 172,
        "saturn" to -52,
        "sun" to 27,
        "uranus" to -121,
        "venus" to 52
    ),
    mapOf(
        "jupiter" to 73,
        "mars" to -67,
        "mercury" to -148,
        "moon" to 140,
        "neptune" to 50,
        "node" to -77,
        "pluto" to -8,
        "saturn" to 128,
        "sun" to -153,
        "uranus" to 59,
        "venus" to -128
    ),
    mapOf(
        "0" to mapOf("sun" to -108, "moon" to 18, "mercury" to -123, "venus" to -114, "mars" to -29, "jupiter" to 134, "saturn" to 146, "uranus" to 58, "neptune" to 45, "pluto" to -11, "north_node" to -125),
        "5" to mapOf("sun" to -109, "moon" to 20, "mercury" to -125, "venus" to -114, "mars" to -27, "jupiter" to 133, "saturn" to 145, "uranus" to 59, "neptune" to 47, "pluto" to -10, "north_node" to -126),
        "10" to mapOf("sun" to -110, "moon" to 22, "mercury" to -127, "venus" to -115, "mars" to -25, "jupiter" to 132, "saturn" to 144, "uranus" to 61, "neptune" to 49, "pluto" to -9, "north_node" to -128),
        "15" to mapOf("sun" to -111, "moon" to 24, "mercury" to -128, "venus" to -115, "mars" to -23, "jupiter" to 131, "saturn" to 142, "uranus" to 63, "neptune" to 51, "pluto" to -9, "north_node" to -129),
        "20" to mapOf("sun" to -112, "moon" to 26, "mercury" to -130, "venus" to -116, "mars" to -21, "jupiter" to 130, "saturn" to 141, "uranus" to 64, "neptune" to 53, "pluto" to -8, "north_node" to -131),
        "25" to mapOf("sun" to -114, "moon" to 28, "mercury" to -132, "venus" to -116, "mars" to -19, "jupiter" to 128, "saturn" to 139, "uranus" to 66, "neptune" to 55, "pluto" to -6, "north_node" to -133),
        "30" to mapOf("sun" to -115, "moon" to 31, "mercury" to -134, "venus" to -117, "mars" to -17, "jupiter" to 127, "saturn" to 138, "uranus" to 68, "neptune" to 57, "pluto" to -5, "north_node" to -135),
        "35" to mapOf("sun" to -116, "moon" to 33, "mercury" to -136, "venus" to -118, "mars" to -14, "jupiter" to 126, "saturn" to 136, "uranus" to 70, "neptune" to 60, "pluto" to -4, "north_node" to -137),
        "40" to mapOf("sun" to -118, "moon" to 36, "mercury" to -139, "venus" to -118, "mars" to -11, "jupiter" to 124, "saturn" to 134, "uranus" to 73, "neptune" to 62, "pluto" to -3, "north_node" to -140),
        "45" to mapOf("sun" to -120, "moon" to 40, "mercury" to -142, "venus" to -119, "mars" to -7, "jupiter" to 122, "saturn" to 131, "uranus" to 76, "neptune" to 66, "pluto" to -1, "north_node" to -143),
        "50" to mapOf("sun" to -122, "moon" to 44, "mercury" to -145, "venus" to -120, "mars" to -3, "jupiter" to 120, "saturn" to 128, "uranus" to 79, "neptune" to 70, "pluto" to 1, "north_node" to -146),
        "55" to mapOf("sun" to -125, "moon" to 50, "mercury" to -150, "venus" to -121, "mars" to 3, "jupiter" to 117, "saturn" to 124, "uranus" to 84, "neptune" to 75, "pluto" to 4, "north_node" to -151),
        "60" to mapOf("sun" to -129, "moon" to 58, "mercury" to -157, "venus" to -123, "mars" to 11, "jupiter" to 113, "saturn" to 119, "uranus" to 90, "neptune" to 83, "pluto" to 7, "north_node" to -157),
        "65" to mapOf("sun" to -135, "moon" to 70, "mercury" to -166, "venus" to -125, "mars" to 23, "jupiter" to 107, "saturn" to 112, "uranus" to 99, "neptune" to 94, "pluto" to 12, "north_node" to -166),
        "70" to mapOf("sun" to -143, "moon" to null, "mercury" to 176, "venus" to -128, "mars" to null, "jupiter" to 99, "saturn" to 101, "uranus" to 116, "neptune" to 121, "pluto" to 19, "north_node" to 177),
        "75" to mapOf("sun" to -159, "moon" to null, "mercury" to null, "venus" to -134, "mars" to null, "jupiter" to 82, "saturn" to 70, "uranus" to null, "neptune" to null, "pluto" to 31, "north_node" to null),
        "80" to mapOf("sun" to null, "moon" to null, "mercury" to null, "venus" to -145, "mars" to null, "jupiter" to null, "saturn" to null, "uranus" to null, "neptune" to null, "pluto" to null, "north_node" to null),
        "85" to mapOf("sun" to null, "moon" to null, "mercury" to null, "venus" to null, "mars" to null, "jupiter" to null, "saturn" to null, "uranus" to null, "neptune" to null, "pluto" to null, "north_node" to null),
        "-5" to mapOf("sun" to -107, "moon" to 17, "mercury" to -122, "venus" to -113, "mars" to -31, "jupiter" to 135, "saturn" to 148, "uranus" to 56, "neptune" to 44, "pluto" to -12, "north_node" to -123),
        "-10" to mapOf("sun" to -106, "moon" to 15, "mercury" to -120, "venus" to -113, "mars" to -33, "jupiter" to 136, "saturn" to 149, "uranus" to 55, "neptune" to 42, "pluto" to -13, "north_node" to -122),
        "-15" to mapOf("sun" to -105, "moon" to 13, "mercury" to -118, "venus" to -113, "mars" to -35, "jupiter" to 137, "saturn" to 150, "uranus" to 53, "neptune" to 40, "pluto" to -14, "north_node" to -120),
        "-20" to mapOf("sun" to -104, "moon" to 11, "mercury" to -117, "venus" to -112, "mars" to -37, "jupiter" to 138, "saturn" to 152, "uranus" to 51, "neptune" to 38, "pluto" to -15, "north_node" to -118),
        "-25" to mapOf("sun" to -102, "moon" to 9, "mercury" to -115, "venus" to -112, "mars" to -39, "jupiter" to 140, "saturn" to 153, "uranus" to 49, "neptune" to 36, "pluto" to -16, "north_node" to -116),
        "-30" to mapOf("sun" to -101, "moon" to 6, "mercury" to -113, "venus" to -111, "mars" to -41, "jupiter" to 141, "saturn" to 155, "uranus" to 47, "neptune" to 34, "pluto" to -17, "north_node" to -114),
        "-35" to mapOf("sun" to -100, "moon" to 4, "mercury" to -111, "venus" to -110, "mars" to -44, "jupiter" to 142, "saturn" to 157, "uranus" to 45, "neptune" to 31, "pluto" to -19, "north_node" to -112),
        "-40" to mapOf("sun" to -98, "moon" to 1, "mercury" to -108, "venus" to -110, "mars" to -47, "jupiter" to 144, "saturn" to 159, "uranus" to 43, "neptune" to 28, "pluto" to -20, "north_node" to -110),
        "-45" to mapOf("sun" to -96, "moon" to -3, "mercury" to -105, "venus" to -109, "mars" to -51, "jupiter" to 146, "saturn" to 161, "uranus" to 40, "neptune" to 25, "pluto" to -22, "north_node" to -107),
        "-50" to mapOf("sun" to -94, "moon" to -7, "mercury" to -101, "venus" to -108, "mars" to -55, "jupiter" to 149, "saturn" to 164, "uranus" to 36, "neptune" to 21, "pluto" to -24, "north_node" to -103),
        "-55" to mapOf("sun" to -91, "moon" to -13, "mercury" to -96, "venus" to -107, "mars" to -61, "jupiter" to 151, "saturn" to 168, "uranus" to 31, "neptune" to 15, "pluto" to -26, "north_node" to -98),
        "-60" to mapOf("sun" to -87, "moon" to -21, "mercury" to -90, "venus" to -105, "mars" to -69, "jupiter" to 155, "saturn" to 173, "uranus" to 25, "neptune" to 8, "pluto" to -30, "north_node" to -92),
        "-65" to mapOf("sun" to -81, "moon" to -33, "mercury" to -81, "venus" to -103, "mars" to -81, "jupiter" to 161, "saturn" to -180, "uranus" to 16, "neptune" to -4, "pluto" to -34, "north_node" to -83),
        "-70" to mapOf("sun" to -73, "moon" to null, "mercury" to -63, "venus" to -100, "mars" to null, "jupiter" to 169, "saturn" to -168, "uranus" to -1, "neptune" to -30, "pluto" to -41, "north_node" to -66),
        "-75" to mapOf("sun" to -57, "moon" to null, "mercury" to null, "venus" to -94, "mars" to null, "jupiter" to -174, "saturn" to -137, "uranus" to null, "neptune" to null, "pluto" to -54, "north_node" to null),
        "-80" to mapOf("sun" to null, "moon" to null, "mercury" to null, "venus" to -83, "mars" to null, "jupiter" to null, "saturn" to null, "uranus" to null, "neptune" to null, "pluto" to null, "north_node" to null),
        "-85" to mapOf("sun" to null, "moon" to null, "mercury" to null, "venus" to null, "mars" to null, "jupiter" to null, "saturn" to null, "uranus" to null, "neptune" to null, "pluto" to null, "north_node" to null)
    ),
    mapOf(
        "0" to mapOf("sun" to 72, "moon" to -162, "mercury" to 57, "venus" to 66, "mars" to 151, "jupiter" to -46, "saturn" to -34, "uranus" to -122, "neptune" to -135, "pluto" to 169, "north_node" to 55),
        "5" to mapOf("sun" to 73, "moon" to -163, "mercury" to 58, "venus" to 67, "mars" to 149, "jupiter" to -45, "saturn" to -32, "uranus" to -124, "neptune" to -136, "pluto" to 168, "north_node" to 57),
        "10" to mapOf("sun" to 74, "moon" to -165, "mercury" to 60, "venus" to 67, "mars" to 147, "jupiter" to -44, "saturn" to -31, "uranus" to -125, "neptune" to -138, "pluto" to 167, "north_node" to 58),
        "15" to mapOf("sun" to 75, "moon" to -167, "mercury" to 62, "venus" to 67, "mars" to 145, "jupiter" to -43, "saturn" to -30, "uranus" to -127, "neptune" to -140, "pluto" to 166, "north_node" to 60),
        "20" to mapOf("sun" to 76, "moon" to -169, "mercury" to 63, "venus" to 68, "mars" to 143, "jupiter" to -42, "saturn" to -28, "uranus" to -129, "neptune" to -142, "pluto" to 165, "north_node" to 62),
        "25" to mapOf("sun" to 78, "moon" to -171, "mercury" to 65, "venus" to 68, "mars" to 141, "jupiter" to -40, "saturn" to -27, "uranus" to -131, "neptune" to -144, "pluto" to 164, "north_node" to 64),
        "30" to mapOf("sun" to 79, "moon" to -174, "mercury" to 67, "venus" to 69, "mars" to 139, "jupiter" to -39, "saturn" to -25, "uranus" to -133, "neptune" to -146, "pluto" to 163, "north_node" to 66),
        "35" to mapOf("sun" to 80, "moon" to -176, "mercury" to 69, "venus" to 70, "mars" to 136, "jupiter" to -38, "saturn" to -23, "uranus" to -135, "neptune" to -149, "pluto" to 161, "north_node" to 68),
        "40" to mapOf("sun" to 82, "moon" to -179, "mercury" to 72, "venus" to 70, "mars" to 133, "jupiter" to -36, "saturn" to -21, "uranus" to -137, "neptune" to -152, "pluto" to 160, "north_node" to 70),
        "45" to mapOf("sun" to 84, "moon" to 177, "mercury" to 75, "venus" to 71, "mars" to 129, "jupiter" to -34, "saturn" to -19, "uranus" to -140, "neptune" to -155, "pluto" to 158, "north_node" to 73),
        "50" to mapOf("sun" to 86, "moon" to 173, "mercury" to 79, "venus" to 72, "mars" to 125, "jupiter" to -31, "saturn" to -16, "uranus" to -144, "neptune" to -159, "pluto" to 156, "north_node" to 77),
        "55" to mapOf("sun" to 89, "moon" to 167, "mercury" to 84, "venus" to 73, "mars" to 119, "jupiter" to -29, "saturn" to -12, "uranus" to -149, "neptune" to -165, "pluto" to 154, "north_node" to 82),
        "60" to mapOf("sun" to 93, "moon" to 159, "mercury" to 90, "venus" to 75, "mars" to 111, "jupiter" to -25, "saturn" to -7, "uranus" to -155, "neptune" to -172, "pluto" to 150, "north_node" to 88),
        "65" to mapOf("sun" to 99, "moon" to 147, "mercury" to 99, "venus" to 77, "mars" to 99, "jupiter" to -19, "saturn" to null, "uranus" to -164, "neptune" to 176, "pluto" to 146, "north_node" to 97),
        "70" to mapOf("sun" to 107, "moon" to null, "mercury" to 117, "venus" to 80, "mars" to null, "jupiter" to -11, "saturn" to 12, "uranus" to 179, "neptune" to 150, "pluto" to 139, "north_node" to 114),
        "75" to mapOf("sun" to 123, "moon" to null, "mercury" to null, "venus" to 86, "mars" to null, "jupiter" to 6, "saturn" to 43, "uranus" to null, "neptune" to null, "pluto" to 126, "north_node" to null),
        "80" to mapOf("sun" to null, "moon" to null, "mercury" to null, "venus" to 97, "mars" to null, "jupiter" to null, "saturn" to null, "uranus" to null, "neptune" to null, "pluto" to null, "north_node" to null),
        "85" to mapOf("sun" to null, "moon" to null, "mercury" to null, "venus" to null, "mars" to null, "jupiter" to null, "saturn" to null, "uranus" to null, "neptune" to null, "pluto" to null, "north_node" to null),
        "-5" to mapOf("sun" to 71, "moon" to -160, "mercury" to 55, "venus" to 66, "mars" to 153, "jupiter" to -47, "saturn" to -35, "uranus" to -121, "neptune" to -133, "pluto" to 170, "north_node" to 54),
        "-10" to mapOf("sun" to 70, "moon" to -158, "mercury" to 53, "venus" to 65, "mars" to 155, "jupiter" to -48, "saturn" to -36, "uranus" to -119, "neptune" to -131, "pluto" to 171, "north_node" to 52),
        "-15" to mapOf("sun" to 69, "moon" to -156, "mercury" to 52, "venus" to 65, "mars" to 157, "jupiter" to -49, "saturn" to -38, "uranus" to -117, "neptune" to -129, "pluto" to 171, "north_node" to 51),
        "-20" to mapOf("sun" to 68, "moon" to -154, "mercury" to 50, "venus" to 64, "mars" to 159, "jupiter" to -50, "saturn" to -39, "uranus" to -116, "neptune" to -127, "pluto" to 172, "north_node" to 49),
        "-25" to mapOf("sun" to 66, "moon" to -152, "mercury" to 48, "venus" to 64, "mars" to 161, "jupiter" to -52, "saturn" to -41, "uranus" to -114, "neptune" to -125, "pluto" to 174, "north_node" to 47),
        "-30" to mapOf("sun" to 65, "moon" to -149, "mercury" to 46, "venus" to 63, "mars" to 163, "jupiter" to -53, "saturn" to -42, "uranus" to -112, "neptune" to -123, "pluto" to 175, "north_node" to 45),
        "-35" to mapOf("sun" to 64, "moon" to -147, "mercury" to 44, "venus" to 62, "mars" to 166, "jupiter" to -54, "saturn" to -44, "uranus" to -110, "neptune" to -120, "pluto" to 176, "north_node" to 43),
        "-40" to mapOf("sun" to 62, "moon" to -144, "mercury" to 41, "venus" to 62, "mars" to 169, "jupiter" to -56, "saturn" to -46, "uranus" to -107, "neptune" to -118, "pluto" to 177, "north_node" to 40),
        "-45" to mapOf("sun" to 60, "moon" to -140, "mercury" to 38, "venus" to 61, "mars" to 173, "jupiter" to -58, "saturn" to -49, "uranus" to -104, "neptune" to -114, "pluto" to 179, "north_node" to 37),
        "-50" to mapOf("sun" to 58, "moon" to -136, "mercury" to 35, "venus" to 60, "mars" to 177, "jupiter" to -60, "saturn" to -52, "uranus" to -101, "neptune" to -110, "pluto" to -179, "north_node" to 34),
        "-55" to mapOf("sun" to 55, "moon" to -130, "mercury" to 30, "venus" to 59, "mars" to -177, "jupiter" to -63, "saturn" to -56, "uranus" to -96, "neptune" to -105, "pluto" to -176, "north_node" to 29),
        "-60" to mapOf("sun" to 51, "moon" to -122, "mercury" to 23, "venus" to 57, "mars" to -169, "jupiter" to -67, "saturn" to -61, "uranus" to -90, "neptune" to -97, "pluto" to -173, "north_node" to 23),
        "-65" to mapOf("sun" to 45, "moon" to -110, "mercury" to 14, "venus" to 55, "mars" to -157, "jupiter" to -73, "saturn" to -68, "uranus" to -81, "neptune" to -86, "pluto" to -168, "north_node" to 14),
        "-70" to mapOf("sun" to 37, "moon" to null, "mercury" to -4, "venus" to 52, "mars" to null, "jupiter" to -81, "saturn" to -79, "uranus" to -64, "neptune" to -59, "pluto" to -161, "north_node" to -3),
        "-75" to mapOf("sun" to 21, "moon" to null, "mercury" to null, "venus" to 46, "mars" to null, "jupiter" to -98, "saturn" to -110, "uranus" to null, "neptune" to null, "pluto" to -149, "north_node" to null),
        "-80" to mapOf("sun" to null, "moon" to null, "mercury" to null, "venus" to 35, "mars" to null, "jupiter" to null, "saturn" to null, "uranus" to null, "neptune" to null, "pluto" to null, "north_node" to null),
        "-85" to mapOf("sun" to null, "moon" to null, "mercury" to null, "venus" to null, "mars" to null, "jupiter" to null, "saturn" to null, "uranus" to null, "neptune" to null, "pluto" to null, "north_node" to null)
    ),
    listOf(
        PlanetaryCrossing("Nep", "Ascendant", "Sat", "Midheaven", "-7.083", "89.950"),
        PlanetaryCrossing("Sat", "Descendant", "Nep", "Midheaven", "-6.250", "89.933"),
        PlanetaryCrossing("Nep", "Ascendant", "Nor", "Midheaven", "-14.600", "89.500"),
        PlanetaryCrossing("Sat", "Ascendant", "Nor", "Midheaven", "-14.600", "89.450"),
        PlanetaryCrossing("Nor", "Ascendant", "Moo", "Nadir", "-22.083", "89.350"),
        PlanetaryCrossing("Nor", "Descendant", "Sat", "Midheaven", "-7.083", "89.350"),
        PlanetaryCrossing("Nor", "Descendant", "Nep", "Midheaven", "-6.250", "89.283"),
        PlanetaryCrossing("Nep", "Ascendant", "Moo", "Nadir", "-22.083", "89.067"),
        PlanetaryCrossing("Sat", "Ascendant", "Moo", "Nadir", "-22.083", "88.933"),
        PlanetaryCrossing("Nep", "Descendant", "Ven", "Midheaven", "17.517", "88.600"),
        PlanetaryCrossing("Sat", "Descendant", "Ven", "Midheaven", "17.517", "88.233"),
        PlanetaryCrossing("Nep", "Ascendant", "Mar", "Nadir", "-43.383", "87.800"),
        PlanetaryCrossing("Nor", "Ascendant", "Mar", "Nadir", "-43.383", "87.533"),
        PlanetaryCrossing("Sat", "Ascendant", "Mar", "Nadir", "-43.383", "87.417"),
        PlanetaryCrossing("Nor", "Descendant", "Ven", "Midheaven", "17.517", "87.233"),
        PlanetaryCrossing("Nep", "Descendant", "Ura", "Midheaven", "47.517", "86.833"),
        PlanetaryCrossing("Nep", "Ascendant", "Plu", "Midheaven", "-61.667", "86.733"),
        PlanetaryCrossing("Sat", "Ascendant", "Plu", "Midheaven", "-61.667", "86.117"),
        PlanetaryCrossing("Sat", "Descendant", "Ura", "Midheaven", "47.517", "86.100"),
        PlanetaryCrossing("Nor", "Ascendant", "Plu", "Midheaven", "-61.667", "85.967"),
        PlanetaryCrossing("Nep", "Descendant", "Sun", "Midheaven", "63.033", "85.917"),
        PlanetaryCrossing("Nep", "Descendant", "Mer", "Midheaven", "68.433", "85.600"),
        PlanetaryCrossing("Sat", "Descendant", "Sun", "Midheaven", "63.033", "85.000"),
        PlanetaryCrossing("Moo", "Ascendant", "Nor", "Midheaven", "-14.600", "84.217"),
        PlanetaryCrossing("Nor", "Descendant", "Ura", "Midheaven", "47.517", "83.850"),
        PlanetaryCrossing("Moo", "Ascendant", "Sat", "Midheaven", "-7.083", "83.450"),
        PlanetaryCrossing("Moo", "Ascendant", "Nep", "Midheaven", "-6.250", "83.350"),
        PlanetaryCrossing("Nep", "Descendant", "Jup", "Midheaven", "79.867", "82.800"),
        PlanetaryCrossing("Moo", "Descendant", "Mar", "Nadir", "-43.383", "82.800"),
        PlanetaryCrossing("Sat", "Descendant", "Mer", "Midheaven", "68.433", "82.400"),
        PlanetaryCrossing("Sat", "Ascendant", "Nor", "Ascendant", "-84.300", "81.567"),
        PlanetaryCrossing("Moo", "Descendant", "Plu", "Midheaven", "-61.667", "80.900"),
        PlanetaryCrossing(
            "Moo", "Ascendant", "Ven", "Midheaven", "17.517", "80.900",
            listOf(Place("187mi", "Longyearbyen, Svalbard and Jan Mayen ", "15.633", "78.217")),
        ),
        PlanetaryCrossing("Ven", "Ascendant", "Ura", "Nadir", "-132.467", "80.533"),
        PlanetaryCrossing("Ven", "Descendant", "Nep", "Nadir", "173.733", "80.150"),
        PlanetaryCrossing("Ven", "Descendant", "Sat", "Nadir", "172.900", "80.133"),
        PlanetaryCrossing("Ven", "Descendant", "Nor", "Nadir", "165.383", "80.017"),
        PlanetaryCrossing("Ven", "Descendant", "Moo", "Midheaven", "157.900", "78.700"),
        PlanetaryCrossing("Ven", "Ascendant", "Sun", "Nadir", "-116.950", "77.417"),
        PlanetaryCrossing("Nor", "Descendant", "Sun", "Midheaven", "63.033", "77.367"),
        PlanetaryCrossing("Ven", "Ascendant", "Mer", "Nadir", "-111.550", "76.250"),
        PlanetaryCrossing("Nep", "Ascendant", "Nor", "Ascendant", "-94.600", "75.117"),
        PlanetaryCrossing("Ven", "Descendant", "Mar", "Midheaven", "136.600", "72.800"),
        PlanetaryCrossing("Mar", "Descendant", "Plu", "Midheaven", "-61.667", "72.750"),
        PlanetaryCrossing("Mar", "Ascendant", "Moo", "Nadir", "-22.083", "72.383"),
        PlanetaryCrossing("Ven", "Ascendant", "Jup", "Nadir", "-100.117", "72.033"),
        PlanetaryCrossing("Mar", "Ascendant", "Nor", "Midheaven", "-14.600", "71.467"),
        PlanetaryCrossing("Moo", "Ascendant", "Ura", "Midheaven", "47.517", "71.150"),
        PlanetaryCrossing("Moo", "Descendant", "Sat", "Ascendant", "-92.167", "70.817"),
        PlanetaryCrossing("Mar", "Ascendant", "Sat", "Midheaven", "-7.083", "70.533"),
        PlanetaryCrossing("Ven", "Ascendant", "Nor", "Ascendant", "-97.117", "70.450"),
        PlanetaryCrossing("Mar", "Ascendant", "Nep", "Midheaven", "-6.250", "70.433"),
        PlanetaryCrossing("Sun", "Descendant", "Ura", "Ascendant", "-118.450", "69.717"),
        PlanetaryCrossing("Ura", "Ascendant", "Sun", "Nadir", "-116.950", "69.450"),
        PlanetaryCrossing("Jup", "Ascendant", "Nor", "Ascendant", "-97.533", "69.417"),
        PlanetaryCrossing(
            "Nor", "Descendant", "Mer", "Midheaven", "68.433", "69.067",
            listOf(
                Place("156mi", "Vorkuta, Russia ", "64.050", "67.483"),
                Place("157mi", "Vorgashor, Russia ", "63.783", "67.583"),
                Place("175mi", "Labytnangi, Russia ", "66.417", "66.650"),
                Place("182mi", "Salekhard, Russia ", "66.600", "66.517"),
            ),
        ),
        PlanetaryCrossing("Sun", "Ascendant", "Mer", "Nadir", "-111.550", "69.033"),
        PlanetaryCrossing("Ven", "Ascendant", "Nep", "Ascendant", "-95.117", "68.933"),
        PlanetaryCrossing("Jup", "Ascendant", "Nep", "Ascendant", "-95.117", "68.900"),
        PlanetaryCrossing("Ven", "Ascendant", "Jup", "Ascendant", "-95.050", "68.883"),
        PlanetaryCrossing("Moo", "Descendant", "Jup", "Ascendant", "-94.400", "68.733"),
        PlanetaryCrossing("Mer", "Ascendant", "Jup", "Descendant", "-106.783", "68.533"),
        PlanetaryCrossing("Moo", "Descendant", "Ven", "Ascendant", "-94.617", "68.483"),
        PlanetaryCrossing("Ura", "Ascendant", "Mer", "Nadir", "-111.550", "68.483"),
        PlanetaryCrossing("Jup", "Ascendant", "Sat", "Ascendant", "-92.767", "68.383"),
        PlanetaryCrossing("Sun", "Ascendant", "Jup", "Descendant", "-107.667", "68.350"),
        PlanetaryCrossing("Mer", "Descendant", "Sun", "Nadir", "-116.950", "68.333"),
        PlanetaryCrossing("Jup", "Descendant", "Ura", "Ascendant", "-109.067", "68.033"),
        PlanetaryCrossing("Moo", "Descendant", "Nep", "Ascendant", "-95.167", "67.833"),
        PlanetaryCrossing("Mar", "Descendant", "Jup", "Ascendant", "-89.933", "67.767"),
        PlanetaryCrossing("Jup", "Descendant", "Mer", "Nadir", "-111.550", "67.500"),
        PlanetaryCrossing("Sun", "Descendant", "Ura", "Nadir", "-132.467", "67.233"),
        PlanetaryCrossing("Ven", "Ascendant", "Sat", "Ascendant", "-93.050", "67.033"),
        PlanetaryCrossing("Sun", "Ascendant", "Jup", "Nadir", "-100.117", "67.000"),
        PlanetaryCrossing("Ura", "Descendant", "Ven", "Nadir", "-162.467", "66.850"),
        PlanetaryCrossing("Ven", "Ascendant", "Mar", "Descendant", "-92.683", "66.700"),
        PlanetaryCrossing("Sun", "Ascendant", "Nor", "Ascendant", "-98.400", "66.700"),
        PlanetaryCrossing("Mar", "Descendant", "Sat", "Ascendant", "-93.150", "66.517"),
        PlanetaryCrossing("Mer", "Ascendant", "Jup", "Nadir", "-100.117", "66.500"),
        PlanetaryCrossing("Ura", "Ascendant", "Jup", "Nadir", "-100.117", "66.433"),
        PlanetaryCrossing("Plu", "Descendant", "Mar", "Nadir", "-43.383", "66.367"),
        PlanetaryCrossing("Sun", "Ascendant", "Moo", "Descendant", "-96.417", "66.350"),
        PlanetaryCrossing("Jup", "Descendant", "Sun", "Nadir", "-116.950", "66.317"),
        PlanetaryCrossing("Ura", "Ascendant", "Nor", "Ascendant", "-98.567", "66.150"),
        PlanetaryCrossing("Sun", "Ascendant", "Nep", "Ascendant", "-95.250", "66.133"),
        PlanetaryCrossing("Mer", "Ascendant", "Nor", "Ascendant", "-98.617", "66.033"),
        PlanetaryCrossing("Sun", "Ascendant", "Mar", "Descendant", "-94.500", "66.000"),
        PlanetaryCrossing("Jup", "Ascendant", "Plu", "Ascendant", "-81.817", "65.983"),
        PlanetaryCrossing("Moo", "Descendant", "Ura", "Ascendant", "-96.850", "65.850"),
        PlanetaryCrossing("Sun", "Ascendant", "Sat", "Ascendant", "-93.300", "65.783"),
        PlanetaryCrossing("Mar", "Descendant", "Nep", "Ascendant", "-95.283", "65.700"),
        PlanetaryCrossing("Mar", "Descendant", "Ura", "Ascendant", "-95.533", "65.600"),
        PlanetaryCrossing("Ura", "Ascendant", "Nep", "Ascendant", "-95.283", "65.567"),
        PlanetaryCrossing("Moo", "Descendant", "Mer", "Ascendant", "-97.083", "65.567"),
        PlanetaryCrossing("Sun", "Ascendant", "Ven", "Ascendant", "-91.300", "65.433"),
        PlanetaryCrossing("Mer", "Ascendant", "Mar", "Descendant", "-96.283", "65.317"),
        PlanetaryCrossing("Sat", "Ascendant", "Ura", "Ascendant", "-93.417", "65.233"),
        PlanetaryCrossing("Mer", "Ascendant", "Nep", "Ascendant", "-95.317", "65.017"),
        PlanetaryCrossing("Sun", "Ascendant", "Plu", "Ascendant", "-87.867", "64.700"),
        PlanetaryCrossing("Mer", "Ascendant", "Sat", "Ascendant", "-93.517", "64.617"),
        PlanetaryCrossing("Moo", "Descendant", "Mar", "Descendant", "-97.817", "64.550"),
        PlanetaryCrossing("Ven", "Ascendant", "Ura", "Ascendant", "-90.233", "64.183"),
        PlanetaryCrossing("Ura", "Ascendant", "Plu", "Ascendant", "-90.033", "64.100"),
        PlanetaryCrossing("Ven", "Ascendant", "Plu", "Ascendant", "-90.150", "64.067"),
        PlanetaryCrossing("Mer", "Descendant", "Ura", "Nadir", "-132.467", "63.983"),
        PlanetaryCrossing("Mer", "Ascendant", "Plu", "Ascendant", "-90.517", "63.967"),
        PlanetaryCrossing("Mer", "Ascendant", "Ven", "Ascendant", "-89.983", "63.850"),
        PlanetaryCrossing("Mar", "Descendant", "Nor", "Ascendant", "-99.250", "63.617"),
        PlanetaryCrossing("Mer", "Ascendant", "Ura", "Ascendant", "-88.867", "63.600"),
        PlanetaryCrossing("Sat", "Ascendant", "Plu", "Ascendant", "-93.733", "63.067"),
        PlanetaryCrossing("Mar", "Descendant", "Jup", "Nadir", "-100.117", "63.050"),
        PlanetaryCrossing("Nep", "Ascendant", "Plu", "Ascendant", "-95.400", "62.600"),
        PlanetaryCrossing(
            "Jup", "Descendant", "Ura", "Nadir", "-132.467", "62.500",
            listOf(Place("150mi", "Whitehorse, YT, Canada ", "-135.050", "60.700")),
        ),
        PlanetaryCrossing("Moo", "Descendant", "Plu", "Ascendant", "-99.583", "61.417"),
        PlanetaryCrossing("Plu", "Ascendant", "Nor", "Ascendant", "-99.733", "61.383"),
        PlanetaryCrossing("Plu", "Ascendant", "Jup", "Nadir", "-100.117", "61.267"),
        PlanetaryCrossing("Moo", "Descendant", "Nor", "Ascendant", "-99.800", "61.050"),
        PlanetaryCrossing("Plu", "Descendant", "Moo", "Nadir", "-22.083", "60.967"),
        PlanetaryCrossing("Jup", "Ascendant", "Plu", "Midheaven", "-61.667", "60.900"),
        PlanetaryCrossing(
            "Sat", "Descendant", "Jup", "Midheaven", "79.867", "60.767",
            listOf(
                Place("77mi", "Strezhevoy, Russia ", "77.583", "60.717"),
                Place("99mi", "Izluchinsk, Russia ", "76.917", "60.967"),
                Place("112mi", "Nizhnevartovsk, Russia ", "76.550", "60.933"),
                Place("120mi", "Raduzhny, Russia ", "77.467", "62.083"),
                Place("127mi", "Megion, Russia ", "76.100", "61.017"),
                Place("159mi", "Langepas, Russia ", "75.200", "61.250"),
                Place("163mi", "Pokachi, Russia ", "75.367", "61.717"),
            ),
        ),
        PlanetaryCrossing("Moo", "Descendant", "Jup", "Nadir", "-100.117", "60.483"),
        PlanetaryCrossing(
            "Mar", "Ascendant", "Ven", "Midheaven", "17.517", "60.350",
            listOf(
                Place("25mi", "Gaevle, Sweden ", "17.133", "60.667"),
                Place("31mi", "Sandviken, Sweden ", "16.767", "60.617"),
                Place("32mi", "Gamla Uppsala, Sweden ", "17.633", "59.883"),
                Place("35mi", "Uppsala, Sweden ", "17.633", "59.850"),
                Place("52mi", "Enkoeping, Sweden ", "17.067", "59.633"),
                Place("52mi", "Maersta, Sweden ", "17.850", "59.617"),
                Place("58mi", "Norrtaelje, Sweden ", "18.700", "59.750"),
                Place("60mi", "Upplands Vaesby, Sweden ", "17.900", "59.517"),
                Place("60mi", "Vallentuna, Sweden ", "18.067", "59.533"),
                Place("61mi", "Vaesteras, Sweden ", "16.550", "59.600"),
                Place("66mi", "Akersberga, Sweden ", "18.283", "59.467"),
                Place("66mi", "Falun, Sweden ", "15.617", "60.600"),
                Place("66mi", "Jakobsberg, Sweden ", "17.833", "59.417"),
                Place("66mi", "Sollentuna, Sweden ", "17.950", "59.417"),
                Place("66mi", "Taby, Sweden ", "18.067", "59.433"),
                Place("68mi", "Tensta, Sweden ", "17.900", "59.383"),
                Place("71mi", "Borlaenge, Sweden ", "15.433", "60.483"),
                Place("71mi", "Rasunda, Sweden ", "17.983", "59.350"),
                Place("71mi", "Solna, Sweden ", "18.000", "59.350"),
                Place("71mi", "Sundbyberg, Sweden ", "17.967", "59.350"),
                Place("72mi", "Bromma, Sweden ", "17.933", "59.333"),
                Place("72mi", "Lidingoe, Sweden ", "18.117", "59.367"),
            ),
        ),
        PlanetaryCrossing("Sun", "Ascendant", "Mer", "Ascendant", "-72.383", "60.000"),
        PlanetaryCrossing("Mar", "Descendant", "Plu", "Ascendant", "-105.033", "59.817"),
        PlanetaryCrossing("Sun", "Descendant", "Ven", "Nadir", "-162.467", "59.483"),
        PlanetaryCrossing("Nor", "Ascendant", "Jup", "Nadir", "-100.117", "59.417"),
        PlanetaryCrossing("Ura", "Descendant", "Nep", "Nadir", "173.733", "58.817"),
        PlanetaryCrossing("Ura", "Descendant", "Sat", "Nadir", "172.900", "58.250"),
        PlanetaryCrossing("Plu", "Descendant", "Nor", "Midheaven", "-14.600", "57.950"),
        PlanetaryCrossing(
            "Plu", "Ascendant", "Mer", "Nadir", "-111.550", "56.533",
            listOf(Place("14mi", "Fort McMurray, AB, Canada ", "-111.367", "56.717")),
        ),
        PlanetaryCrossing("Mer", "Ascendant", "Plu", "Midheaven", "-61.667", "55.167"),
        PlanetaryCrossing("Mer", "Descendant", "Ven", "Nadir", "-162.467", "54.567"),
        PlanetaryCrossing("Sun", "Ascendant", "Plu", "Midheaven", "-61.667", "54.050"),
        PlanetaryCrossing(
            "Plu", "Descendant", "Sat", "Midheaven", "-7.083", "53.800",
            listOf(
                Place("20mi", "Navan, Ireland ", "-6.667", "53.650"),
                Place("22mi", "An Muileann gCearr, Ireland ", "-7.333", "53.517"),
                Place("30mi", "Dundalk, Ireland ", "-6.417", "54.000"),
                Place("31mi", "Drogheda, Ireland ", "-6.333", "53.717"),
                Place("39mi", "Newry, United Kingdom ", "-6.333", "54.167"),
                Place("39mi", "Balbriggan, Ireland ", "-6.167", "53.600"),
                Place("39mi", "Celbridge, Ireland ", "-6.533", "53.333"),
                Place("39mi", "Leixlip, Ireland ", "-6.483", "53.350"),
                Place("41mi", "Blanchardstown, Ireland ", "-6.367", "53.383"),
                Place("41mi", "Lucan, Ireland ", "-6.433", "53.350"),
                Place("43mi", "Finglas, Ireland ", "-6.283", "53.383"),
                Place("43mi", "Swords, Ireland ", "-6.217", "53.450"),
                Place("44mi", "Naas, Ireland ", "-6.667", "53.200"),
                Place("45mi", "Droichead Nua, Ireland ", "-6.783", "53.167"),
                Place("46mi", "Malahide, Ireland ", "-6.150", "53.450"),
                Place("46mi", "Tallaght, Ireland ", "-6.367", "53.283"),
                Place("47mi", "Donaghmede, Ireland ", "-6.150", "53.383"),
                Place("48mi", "Dublin, Ireland ", "-6.233", "53.317"),
                Place("49mi", "Banbridge, United Kingdom ", "-6.267", "54.350"),
                Place("49mi", "Portadown, United Kingdom ", "-6.433", "54.417"),
                Place("51mi", "Sandyford, Ireland ", "-6.217", "53.267"),
                Place("52mi", "Craigavon, United Kingdom ", "-6.383", "54.433"),
            ),
        ),
        PlanetaryCrossing(
            "Mar", "Descendant", "Mer", "Nadir", "-111.550", "53.300",
            listOf(
                Place("56mi", "Camrose, AB, Canada ", "-112.833", "53.017"),
                Place("63mi", "Lloydminster, AB, Canada ", "-110.017", "53.267"),
                Place("74mi", "Sherwood Park, AB, Canada ", "-113.317", "53.517"),
                Place("80mi", "Edmonton, AB, Canada ", "-113.467", "53.550"),
                Place("82mi", "Leduc, AB, Canada ", "-113.550", "53.267"),
                Place("98mi", "Spruce Grove, AB, Canada ", "-113.917", "53.533"),
                Place("118mi", "Red Deer, AB, Canada ", "-113.800", "52.267"),
                Place("140mi", "North Battleford, SK, Canada ", "-108.283", "52.767"),
                Place("173mi", "Airdrie, AB, Canada ", "-114.033", "51.300"),
                Place("189mi", "Calgary, AB, Canada ", "-114.083", "51.050"),
                Place("191mi", "Cochrane, AB, Canada ", "-114.467", "51.183"),
            ),
        ),
        PlanetaryCrossing(
            "Plu", "Ascendant", "Sun", "Nadir", "-116.950", "53.283",
            listOf(
                Place("126mi", "Spruce Grove, AB, Canada ", "-113.917", "53.533"),
                Place("140mi", "Leduc, AB, Canada ", "-113.550", "53.267"),
                Place("144mi", "Edmonton, AB, Canada ", "-113.467", "53.550"),
                Place("149mi", "Grande Prairie, AB, Canada ", "-118.800", "55.167"),
                Place("149mi", "Red Deer, AB, Canada ", "-113.800", "52.267"),
                Place("150mi", "Sherwood Park, AB, Canada ", "-113.317", "53.517"),
                Place("171mi", "Camrose, AB, Canada ", "-112.833", "53.017"),
                Place("179mi", "Cochrane, AB, Canada ", "-114.467", "51.183"),
                Place("184mi", "Airdrie, AB, Canada ", "-114.033", "51.300"),
                Place("197mi", "Calgary, AB, Canada ", "-114.083", "51.050"),
            ),
        ),
        PlanetaryCrossing(
            "Plu", "Descendant", "Nep", "Midheaven", "-6.250", "53.183",
            listOf(
                Place("5mi", "Sandyford, Ireland ", "-6.217", "53.267"),
                Place("7mi", "Tallaght, Ireland ", "-6.367", "53.283"),
                Place("8mi", "Dun Laoghaire, Ireland ", "-6.133", "53.283"),
                Place("9mi", "Dublin, Ireland ", "-6.233", "53.317"),
                Place("13mi", "Blanchardstown, Ireland ", "-6.367", "53.383"),
                Place("13mi", "Finglas, Ireland ", "-6.283", "53.383"),
                Place("13mi", "Lucan, Ireland ", "-6.433", "53.350"),
                Place("14mi", "Donaghmede, Ireland ", "-6.150", "53.383"),
                Place("15mi", "Celbridge, Ireland ", "-6.533", "53.333"),
                Place("15mi", "Leixlip, Ireland ", "-6.483", "53.350"),
                Place("17mi", "Malahide, Ireland ", "-6.150", "53.450"),
                Place("17mi", "Naas, Ireland ", "-6.667", "53.200"),
                Place("18mi", "Swords, Ireland ", "-6.217", "53.450"),
                Place("22mi", "Droichead Nua, Ireland ", "-6.783", "53.167"),
                Place("28mi", "Balbriggan, Ireland ", "-6.167", "53.600"),
                Place("35mi", "Navan, Ireland ", "-6.667", "53.650"),
                Place("36mi", "Drogheda, Ireland ", "-6.333", "53.717"),
                Place("37mi", "Carlow, Ireland ", "-6.917", "52.833"),
                Place("49mi", "An Muileann gCearr, Ireland ", "-7.333", "53.517"),
                Place("55mi", "Dundalk, Ireland ", "-6.417", "54.000"),
                Place("56mi", "Kilkenny, Ireland ", "-7.250", "52.650"),
                Place("60mi", "Loch Garman, Ireland ", "-6.450", "52.333"),
            ),
        ),
        PlanetaryCrossing("Ura", "Descendant", "Nor", "Nadir", "165.383", "52.583"),
        PlanetaryCrossing(
            "Ven", "Descendant", "Plu", "Nadir", "118.317", "51.800",
            listOf(
                Place("75mi", "Nerchinsk, Russia ", "116.567", "51.967"),
                Place("118mi", "Krasnokamensk, Russia ", "118.033", "50.083"),
                Place("126mi", "Borzya, Russia ", "116.517", "50.367"),
                Place("154mi", "Genhe, China ", "121.517", "50.767"),
                Place("157mi", "Manzhouli, China ", "117.417", "49.600"),
                Place("165mi", "Jalai Nur, China ", "117.700", "49.450"),
                Place("170mi", "Aginskoye, Russia ", "114.517", "51.100"),
                Place("190mi", "Hailar, China ", "119.700", "49.200"),
            ),
        ),
        PlanetaryCrossing("Jup", "Ascendant", "Mar", "Nadir", "-43.383", "51.733"),
        PlanetaryCrossing("Jup", "Descendant", "Ven", "Nadir", "-162.467", "47.050"),
        PlanetaryCrossing(
            "Mar", "Descendant", "Sun", "Nadir", "-116.950", "45.667",
            listOf(
                Place("48mi", "Lewiston Orchards, ID, USA ", "-116.967", "46.367"),
                Place("51mi", "Lewiston, ID, USA ", "-117.017", "46.400"),
                Place("72mi", "Walla Walla, WA, USA ", "-118.333", "46.050"),
                Place("73mi", "Moscow, ID, USA ", "-117.000", "46.717"),
                Place("74mi", "Pullman, WA, USA ", "-117.167", "46.717"),
                Place("88mi", "Pendleton, OR, USA ", "-118.783", "45.667"),
                Place("110mi", "Pasco, WA, USA ", "-119.100", "46.233"),
                Place("111mi", "Kennewick, WA, USA ", "-119.133", "46.200"),
                Place("113mi", "Hermiston, OR, USA ", "-119.283", "45.833"),
                Place("119mi", "Richland, WA, USA ", "-119.283", "46.283"),
                Place("137mi", "Opportunity, WA, USA ", "-117.233", "47.633"),
                Place("139mi", "Caldwell, ID, USA ", "-116.683", "43.650"),
                Place("139mi", "Eagle, ID, USA ", "-116.350", "43.683"),
                Place("139mi", "Spokane, WA, USA ", "-117.417", "47.650"),
                Place("139mi", "Spokane Valley, WA, USA ", "-117.233", "47.667"),
                Place("141mi", "Post Falls, ID, USA ", "-116.950", "47.717"),
                Place("145mi", "Meridian, ID, USA ", "-116.383", "43.600"),
                Place("147mi", "Boise, ID, USA ", "-116.200", "43.600"),
                Place("148mi", "Nampa, ID, USA ", "-116.550", "43.533"),
                Place("149mi", "Moses Lake, WA, USA ", "-119.267", "47.117"),
                Place("153mi", "Kuna, ID, USA ", "-116.417", "43.483"),
            ),
        ),
        PlanetaryCrossing("Ura", "Descendant", "Moo", "Midheaven", "157.900", "44.383"),
        PlanetaryCrossing(
            "Ura", "Ascendant", "Plu", "Midheaven", "-61.667", "42.650",
            listOf(
                Place("165mi", "Cole Harbour, NS, Canada ", "-63.467", "44.667"),
                Place("167mi", "Halifax, NS, Canada ", "-63.567", "44.633"),
                Place("168mi", "Dartmouth, NS, Canada ", "-63.567", "44.667"),
                Place("177mi", "Lower Sackville, NS, Canada ", "-63.667", "44.767"),
            ),
        ),
        PlanetaryCrossing("Sun", "Descendant", "Nep", "Nadir", "173.733", "40.617"),
        PlanetaryCrossing("Mer", "Ascendant", "Mar", "Nadir", "-43.383", "39.700"),
        PlanetaryCrossing("Sun", "Descendant", "Sat", "Nadir", "172.900", "39.517"),
        PlanetaryCrossing("Plu", "Ascendant", "Ura", "Nadir", "-132.467", "37.817"),
        PlanetaryCrossing(
            "Moo", "Ascendant", "Sun", "Midheaven", "63.033", "35.867",
            listOf(
                Place("42mi", "Ghormach, Afghanistan ", "63.767", "35.717"),
                Place("97mi", "Maymana, Afghanistan ", "64.783", "35.917"),
                Place("99mi", "Karukh, Afghanistan ", "62.583", "34.467"),
                Place("105mi", "Yoloeten, Turkmenistan ", "62.350", "37.283"),
                Place("115mi", "Herat, Afghanistan ", "62.183", "34.333"),
                Place("115mi", "Sarakhs, Iran ", "61.150", "36.533"),
                Place("130mi", "Bayramaly, Turkmenistan ", "62.167", "37.617"),
                Place("136mi", "Mary, Turkmenistan ", "61.817", "37.583"),
                Place("137mi", "Andkhoy, Afghanistan ", "65.117", "36.950"),
                Place("139mi", "Kafir Qala, Afghanistan ", "61.067", "34.667"),
                Place("141mi", "Shahrak, Afghanistan ", "64.300", "34.100"),
                Place("150mi", "Taybad, Iran ", "60.767", "34.733"),
                Place("160mi", "Shibirghan, Afghanistan ", "65.750", "36.667"),
                Place("175mi", "Tejen, Turkmenistan ", "60.500", "37.383"),
                Place("181mi", "Atamyrat, Turkmenistan ", "65.200", "37.833"),
                Place("184mi", "Shindand, Afghanistan ", "62.133", "33.300"),
                Place("188mi", "Kushk, Afghanistan ", "61.950", "33.283"),
                Place("196mi", "Mashhad, Iran ", "59.567", "36.300"),
                Place("197mi", "Qarqin, Afghanistan ", "66.033", "37.417"),
            ),
        ),
        PlanetaryCrossing("Sun", "Ascendant", "Mar", "Nadir", "-43.383", "34.483"),
        PlanetaryCrossing(
            "Sat", "Ascendant", "Nep", "Ascendant", "-95.950", "33.767",
            listOf(
                Place("24mi", "Paris, TX, USA ", "-95.550", "33.650"),
                Place("27mi", "Durant, OK, USA ", "-96.367", "33.983"),
                Place("32mi", "Denison, TX, USA ", "-96.533", "33.750"),
                Place("38mi", "Sherman, TX, USA ", "-96.600", "33.633"),
                Place("44mi", "Greenville, TX, USA ", "-96.100", "33.133"),
                Place("48mi", "Sulphur Springs, TX, USA ", "-95.600", "33.133"),
                Place("54mi", "McKinney, TX, USA ", "-96.600", "33.183"),
                Place("60mi", "Prosper, TX, USA ", "-96.800", "33.233"),
                Place("61mi", "Allen, TX, USA ", "-96.667", "33.100"),
                Place("61mi", "Wylie, TX, USA ", "-96.533", "33.000"),
                Place("64mi", "Murphy, TX, USA ", "-96.600", "33.000"),
                Place("64mi", "Rockwall, TX, USA ", "-96.450", "32.917"),
                Place("65mi", "Frisco, TX, USA ", "-96.817", "33.150"),
                Place("65mi", "Sachse, TX, USA ", "-96.583", "32.967"),
                Place("66mi", "Plano, TX, USA ", "-96.683", "33.017"),
                Place("67mi", "Gainesville, TX, USA ", "-97.117", "33.617"),
                Place("69mi", "Rowlett, TX, USA ", "-96.550", "32.900"),
                Place("70mi", "Garland, TX, USA ", "-96.633", "32.900"),
                Place("70mi", "Little Elm, TX, USA ", "-96.933", "33.150"),
                Place("70mi", "The Colony, TX, USA ", "-96.883", "33.083"),
                Place("71mi", "Mount Pleasant, TX, USA ", "-94.967", "33.150"),
                Place("71mi", "Richardson, TX, USA ", "-96.717", "32.933"),
            ),
        ),
        PlanetaryCrossing("Mer", "Descendant", "Nep", "Nadir", "173.733", "30.483"),
        PlanetaryCrossing("Mer", "Descendant", "Sat", "Nadir", "172.900", "29.117"),
        PlanetaryCrossing("Sun", "Descendant", "Nor", "Nadir", "165.383", "27.417"),
        PlanetaryCrossing("Jup", "Ascendant", "Moo", "Nadir", "-22.083", "25.717"),
        PlanetaryCrossing("Plu", "Descendant", "Ven", "Midheaven", "17.517", "23.917"),
        PlanetaryCrossing("Mer", "Descendant", "Nor", "Nadir", "165.383", "15.133"),
        PlanetaryCrossing("Sun", "Descendant", "Moo", "Midheaven", "157.900", "11.600"),
        PlanetaryCrossing(
            "Jup", "Ascendant", "Nor", "Midheaven", "-14.600", "10.267",
            listOf(
                Place("50mi", "Boke, Guinea ", "-14.283", "10.917"),
                Place("69mi", "Fria, Guinea ", "-13.567", "10.367"),
                Place("80mi", "Camayenne, Guinea ", "-13.683", "9.533"),
                Place("80mi", "Conakry, Guinea ", "-13.667", "9.533"),
                Place("91mi", "Coyah, Guinea ", "-13.383", "9.700"),
                Place("115mi", "Telimele, Guinea ", "-13.017", "10.900"),
                Place("119mi", "Kindia, Guinea ", "-12.850", "10.050"),
                Place("154mi", "Freetown, Sierra Leone ", "-13.233", "8.483"),
                Place("159mi", "Pita, Guinea ", "-12.383", "11.050"),
                Place("161mi", "Port Loko, Sierra Leone ", "-12.783", "8.750"),
                Place("169mi", "Waterloo, Sierra Leone ", "-13.067", "8.333"),
                Place("170mi", "Mamou, Guinea ", "-12.083", "10.367"),
                Place("173mi", "Labe, Guinea ", "-12.267", "11.317"),
                Place("178mi", "Lunsar, Sierra Leone ", "-12.533", "8.683"),
                Place("180mi", "Sedhiou, Senegal ", "-15.550", "12.700"),
                Place("182mi", "Kolda, Senegal ", "-14.933", "12.883"),
                Place("195mi", "Ziguinchor, Senegal ", "-16.267", "12.567"),
                Place("199mi", "Makeni, Sierra Leone ", "-12.033", "8.883"),
            ),
        ),
        PlanetaryCrossing("Jup", "Descendant", "Nep", "Nadir", "173.733", "8.917"),
        PlanetaryCrossing(
            "Jup", "Descendant", "Sat", "Nadir", "172.900", "7.000",
            listOf(
                Place("104mi", "Majuro, Marshall Islands ", "171.367", "7.083"),
                Place("104mi", "RMI Capitol, Marshall Islands ", "171.367", "7.083"),
            ),
        ),
        PlanetaryCrossing("Moo", "Descendant", "Mer", "Nadir", "-111.550", "4.583"),
        PlanetaryCrossing("Mar", "Descendant", "Ura", "Nadir", "-132.467", "3.267"),
        PlanetaryCrossing("Ura", "Ascendant", "Mar", "Nadir", "-43.383", "2.533"),
        PlanetaryCrossing("Mer", "Ascendant", "Moo", "Nadir", "-22.083", "1.200"),
        PlanetaryCrossing("Mer", "Descendant", "Moo", "Midheaven", "157.900", "-1.200"),
        PlanetaryCrossing(
            "Ura", "Descendant", "Mar", "Midheaven", "136.600", "-2.533",
            listOf(Place("95mi", "Nabire, Indonesia ", "135.500", "-3.350")),
        ),
        PlanetaryCrossing("Mar", "Ascendant", "Ura", "Midheaven", "47.517", "-3.267"),
        PlanetaryCrossing("Moo", "Ascendant", "Mer", "Midheaven", "68.433", "-4.583"),
        PlanetaryCrossing("Jup", "Ascendant", "Sat", "Midheaven", "-7.083", "-7.000"),
        PlanetaryCrossing("Jup", "Ascendant", "Nep", "Midheaven", "-6.250", "-8.917"),
        PlanetaryCrossing("Jup", "Descendant", "Nor", "Nadir", "165.383", "-10.267"),
        PlanetaryCrossing("Sun", "Ascendant", "Moo", "Nadir", "-22.083", "-11.600"),
        PlanetaryCrossing("Mer", "Ascendant", "Nor", "Midheaven", "-14.600", "-15.133"),
        PlanetaryCrossing("Plu", "Ascendant", "Ven", "Nadir", "-162.467", "-23.917"),
        PlanetaryCrossing("Jup", "Descendant", "Moo", "Midheaven", "157.900", "-25.717"),
        PlanetaryCrossing("Sun", "Ascendant", "Nor", "Midheaven", "-14.600", "-27.417"),
        PlanetaryCrossing("Mer", "Ascendant", "Sat", "Midheaven", "-7.083", "-29.117"),
        PlanetaryCrossing("Mer", "Ascendant", "Nep", "Midheaven", "-6.250", "-30.483"),
        PlanetaryCrossing("Sat", "Descendant", "Nep", "Descendant", "84.033", "-33.767"),
        PlanetaryCrossing(
            "Sun", "Descendant", "Mar", "Midheaven", "136.600", "-34.483",
            listOf(
                Place("114mi", "Paralowie, Australia ", "138.600", "-34.750"),
                Place("115mi", "Parafield Gardens, Australia ", "138.600", "-34.767"),
                Place("116mi", "Adelaide, Australia ", "138.583", "-34.917"),
                Place("116mi", "Morphett Vale, Australia ", "138.517", "-35.117"),
                Place("117mi", "Adelaide city centre, Australia ", "138.600", "-34.917"),
                Place("121mi", "Gawler, Australia ", "138.733", "-34.600"),
                Place("122mi", "Adelaide Hills, Australia ", "138.700", "-34.900"),
            ),
        ),
        PlanetaryCrossing("Moo", "Descendant", "Sun", "Nadir", "-116.950", "-35.867"),
        PlanetaryCrossing("Plu", "Descendant", "Ura", "Midheaven", "47.517", "-37.817"),
        PlanetaryCrossing("Sun", "Ascendant", "Sat", "Midheaven", "-7.083", "-39.517"),
        PlanetaryCrossing("Mer", "Descendant", "Mar", "Midheaven", "136.600", "-39.700"),
        PlanetaryCrossing("Sun", "Ascendant", "Nep", "Midheaven", "-6.250", "-40.617"),
        PlanetaryCrossing("Ura", "Descendant", "Plu", "Nadir", "118.317", "-42.650"),
        PlanetaryCrossing("Ura", "Ascendant", "Moo", "Nadir", "-22.083", "-44.383"),
        PlanetaryCrossing("Mar", "Ascendant", "Sun", "Midheaven", "63.033", "-45.667"),
        PlanetaryCrossing("Jup", "Ascendant", "Ven", "Midheaven", "17.517", "-47.050"),
        PlanetaryCrossing("Jup", "Descendant", "Mar", "Midheaven", "136.600", "-51.733"),
        PlanetaryCrossing(
            "Ven", "Ascendant", "Plu", "Midheaven", "-61.667", "-51.800",
            listOf(Place("163mi", "Stanley, Falkland Islands ", "-57.850", "-51.683")),
        ),
        PlanetaryCrossing("Ura", "Ascendant", "Nor", "Midheaven", "-14.600", "-52.583"),
        PlanetaryCrossing("Plu", "Ascendant", "Nep", "Nadir", "173.733", "-53.183"),
        PlanetaryCrossing("Plu", "Descendant", "Sun", "Midheaven", "63.033", "-53.283"),
        PlanetaryCrossing("Mar", "Ascendant", "Mer", "Midheaven", "68.433", "-53.300"),
        PlanetaryCrossing("Plu", "Ascendant", "Sat", "Nadir", "172.900", "-53.800"),
        PlanetaryCrossing("Sun", "Descendant", "Plu", "Nadir", "118.317", "-54.050"),
        PlanetaryCrossing("Mer", "Ascendant", "Ven", "Midheaven", "17.517", "-54.567"),
        PlanetaryCrossing("Mer", "Descendant", "Plu", "Nadir", "118.317", "-55.167"),
        PlanetaryCrossing("Plu", "Descendant", "Mer", "Midheaven", "68.433", "-56.533"),
        PlanetaryCrossing("Plu", "Ascendant", "Nor", "Nadir", "165.383", "-57.950"),
        PlanetaryCrossing("Ura", "Ascendant", "Sat", "Midheaven", "-7.083", "-58.250"),
        PlanetaryCrossing("Ura", "Ascendant", "Nep", "Midheaven", "-6.250", "-58.817"),
        PlanetaryCrossing("Nor", "Descendant", "Jup", "Midheaven", "79.867", "-59.417"),
        PlanetaryCrossing("Sun", "Ascendant", "Ven", "Midheaven", "17.517", "-59.483"),
        PlanetaryCrossing("Mar", "Ascendant", "Plu", "Descendant", "74.950", "-59.817"),
        PlanetaryCrossing("Sun", "Descendant", "Mer", "Descendant", "107.600", "-60.000"),
        PlanetaryCrossing("Mar", "Descendant", "Ven", "Nadir", "-162.467", "-60.350"),
        PlanetaryCrossing("Moo", "Ascendant", "Jup", "Midheaven", "79.867", "-60.483"),
        PlanetaryCrossing("Sat", "Ascendant", "Jup", "Nadir", "-100.117", "-60.767"),
        PlanetaryCrossing("Jup", "Descendant", "Plu", "Nadir", "118.317", "-60.900"),
        PlanetaryCrossing("Plu", "Ascendant", "Moo", "Midheaven", "157.900", "-60.967"),
        PlanetaryCrossing("Moo", "Ascendant", "Nor", "Descendant", "80.183", "-61.050"),
        PlanetaryCrossing("Plu", "Descendant", "Jup", "Midheaven", "79.867", "-61.267"),
        PlanetaryCrossing("Plu", "Descendant", "Nor", "Descendant", "80.250", "-61.383"),
        PlanetaryCrossing("Moo", "Ascendant", "Plu", "Descendant", "80.400", "-61.417"),
        PlanetaryCrossing("Jup", "Ascendant", "Ura", "Midheaven", "47.517", "-62.500"),
        PlanetaryCrossing("Nep", "Descendant", "Plu", "Descendant", "84.583", "-62.600"),
        PlanetaryCrossing("Mar", "Ascendant", "Jup", "Midheaven", "79.867", "-63.050"),
        PlanetaryCrossing("Sat", "Descendant", "Plu", "Descendant", "86.250", "-63.067"),
        PlanetaryCrossing("Mer", "Descendant", "Ura", "Descendant", "91.117", "-63.600"),
        PlanetaryCrossing("Mar", "Ascendant", "Nor", "Descendant", "80.733", "-63.617"),
        PlanetaryCrossing("Mer", "Descendant", "Ven", "Descendant", "90.000", "-63.850"),
        PlanetaryCrossing("Mer", "Descendant", "Plu", "Descendant", "89.467", "-63.967"),
        PlanetaryCrossing("Mer", "Ascendant", "Ura", "Midheaven", "47.517", "-63.983"),
        PlanetaryCrossing("Ven", "Descendant", "Plu", "Descendant", "89.833", "-64.067"),
        PlanetaryCrossing("Ura", "Descendant", "Plu", "Descendant", "89.950", "-64.100"),
        PlanetaryCrossing("Ven", "Descendant", "Ura", "Descendant", "89.750", "-64.183"),
        PlanetaryCrossing("Moo", "Ascendant", "Mar", "Ascendant", "82.167", "-64.550"),
        PlanetaryCrossing("Mer", "Descendant", "Sat", "Descendant", "86.467", "-64.617"),
        PlanetaryCrossing("Sun", "Descendant", "Plu", "Descendant", "92.117", "-64.700"),
        PlanetaryCrossing("Mer", "Descendant", "Nep", "Descendant", "84.667", "-65.017"),
        PlanetaryCrossing("Sat", "Descendant", "Ura", "Descendant", "86.567", "-65.233"),
        PlanetaryCrossing("Mer", "Descendant", "Mar", "Ascendant", "83.700", "-65.317"),
        PlanetaryCrossing("Sun", "Descendant", "Ven", "Descendant", "88.683", "-65.433"),
        PlanetaryCrossing("Moo", "Ascendant", "Mer", "Descendant", "82.900", "-65.567"),
        PlanetaryCrossing("Ura", "Descendant", "Nep", "Descendant", "84.700", "-65.567"),
        PlanetaryCrossing("Mar", "Ascendant", "Ura", "Descendant", "84.450", "-65.600"),
        PlanetaryCrossing("Mar", "Ascendant", "Nep", "Descendant", "84.700", "-65.700"),
        PlanetaryCrossing("Sun", "Descendant", "Sat", "Descendant", "86.683", "-65.783"),
        PlanetaryCrossing("Moo", "Ascendant", "Ura", "Descendant", "83.133", "-65.850"),
        PlanetaryCrossing("Jup", "Descendant", "Plu", "Descendant", "98.167", "-65.983"),
        PlanetaryCrossing("Sun", "Descendant", "Mar", "Ascendant", "85.483", "-66.000"),
        PlanetaryCrossing("Mer", "Descendant", "Nor", "Descendant", "81.367", "-66.033"),
        PlanetaryCrossing("Sun", "Descendant", "Nep", "Descendant", "84.733", "-66.133"),
        PlanetaryCrossing("Ura", "Descendant", "Nor", "Descendant", "81.417", "-66.150"),
        PlanetaryCrossing("Jup", "Ascendant", "Sun", "Midheaven", "63.033", "-66.317"),
        PlanetaryCrossing("Sun", "Descendant", "Moo", "Ascendant", "83.567", "-66.350"),
        PlanetaryCrossing("Plu", "Ascendant", "Mar", "Midheaven", "136.600", "-66.367"),
        PlanetaryCrossing("Ura", "Descendant", "Jup", "Midheaven", "79.867", "-66.433"),
        PlanetaryCrossing("Mer", "Descendant", "Jup", "Midheaven", "79.867", "-66.500"),
        PlanetaryCrossing("Mar", "Ascendant", "Sat", "Descendant", "86.833", "-66.517"),
        PlanetaryCrossing("Sun", "Descendant", "Nor", "Descendant", "81.583", "-66.700"),
        PlanetaryCrossing("Ven", "Descendant", "Mar", "Ascendant", "87.300", "-66.700"),
        PlanetaryCrossing("Ura", "Ascendant", "Ven", "Midheaven", "17.517", "-66.850"),
        PlanetaryCrossing("Sun", "Descendant", "Jup", "Midheaven", "79.867", "-67.000"),
        PlanetaryCrossing("Ven", "Descendant", "Sat", "Descendant", "86.933", "-67.033"),
        PlanetaryCrossing("Sun", "Ascendant", "Ura", "Midheaven", "47.517", "-67.233"),
        PlanetaryCrossing("Jup", "Ascendant", "Mer", "Midheaven", "68.433", "-67.500"),
        PlanetaryCrossing("Mar", "Ascendant", "Jup", "Descendant", "90.050", "-67.767"),
        PlanetaryCrossing("Moo", "Ascendant", "Nep", "Descendant", "84.817", "-67.833"),
        PlanetaryCrossing("Jup", "Ascendant", "Ura", "Descendant", "70.917", "-68.033"),
        PlanetaryCrossing("Mer", "Ascendant", "Sun", "Midheaven", "63.033", "-68.333"),
        PlanetaryCrossing("Sun", "Descendant", "Jup", "Ascendant", "72.317", "-68.350"),
        PlanetaryCrossing("Jup", "Descendant", "Sat", "Descendant", "87.217", "-68.383"),
        PlanetaryCrossing("Ura", "Descendant", "Mer", "Midheaven", "68.433", "-68.483"),
        PlanetaryCrossing("Moo", "Ascendant", "Ven", "Descendant", "85.367", "-68.483"),
        PlanetaryCrossing("Mer", "Descendant", "Jup", "Ascendant", "73.200", "-68.533"),
        PlanetaryCrossing("Moo", "Ascendant", "Jup", "Descendant", "85.583", "-68.733"),
        PlanetaryCrossing("Ven", "Descendant", "Jup", "Descendant", "84.933", "-68.883"),
        PlanetaryCrossing("Jup", "Descendant", "Nep", "Descendant", "84.867", "-68.900"),
        PlanetaryCrossing("Ven", "Descendant", "Nep", "Descendant", "84.867", "-68.933"),
        PlanetaryCrossing("Sun", "Descendant", "Mer", "Midheaven", "68.433", "-69.033"),
        PlanetaryCrossing("Nor", "Ascendant", "Mer", "Nadir", "-111.550", "-69.067"),
        PlanetaryCrossing("Jup", "Descendant", "Nor", "Descendant", "82.450", "-69.417"),
        PlanetaryCrossing("Ura", "Descendant", "Sun", "Midheaven", "63.033", "-69.450"),
        PlanetaryCrossing("Sun", "Ascendant", "Ura", "Descendant", "61.533", "-69.717"),
        PlanetaryCrossing("Mar", "Descendant", "Nep", "Nadir", "173.733", "-70.433"),
        PlanetaryCrossing("Ven", "Descendant", "Nor", "Descendant", "82.867", "-70.450"),
        PlanetaryCrossing("Mar", "Descendant", "Sat", "Nadir", "172.900", "-70.533"),
        PlanetaryCrossing("Moo", "Ascendant", "Sat", "Descendant", "87.817", "-70.817"),
        PlanetaryCrossing("Moo", "Descendant", "Ura", "Nadir", "-132.467", "-71.150"),
        PlanetaryCrossing("Mar", "Descendant", "Nor", "Nadir", "165.383", "-71.467"),
        PlanetaryCrossing("Ven", "Descendant", "Jup", "Midheaven", "79.867", "-72.033"),
        PlanetaryCrossing("Mar", "Descendant", "Moo", "Midheaven", "157.900", "-72.383"),
        PlanetaryCrossing("Mar", "Ascendant", "Plu", "Nadir", "118.317", "-72.750"),
        PlanetaryCrossing("Ven", "Ascendant", "Mar", "Nadir", "-43.383", "-72.800"),
        PlanetaryCrossing("Nep", "Descendant", "Nor", "Descendant", "85.383", "-75.117"),
        PlanetaryCrossing("Ven", "Descendant", "Mer", "Midheaven", "68.433", "-76.250"),
        PlanetaryCrossing("Nor", "Ascendant", "Sun", "Nadir", "-116.950", "-77.367"),
        PlanetaryCrossing("Ven", "Descendant", "Sun", "Midheaven", "63.033", "-77.417"),
        PlanetaryCrossing("Ven", "Ascendant", "Moo", "Nadir", "-22.083", "-78.700"),
        PlanetaryCrossing("Moo", "Descendant", "Ven", "Nadir", "-162.467", "-79.850"),
        PlanetaryCrossing("Ven", "Ascendant", "Nor", "Midheaven", "-14.600", "-80.217"),
        PlanetaryCrossing("Ven", "Descendant", "Ura", "Midheaven", "47.517", "-80.533"),
        PlanetaryCrossing("Moo", "Ascendant", "Plu", "Nadir", "118.317", "-80.900"),
        PlanetaryCrossing("Ven", "Ascendant", "Sat", "Midheaven", "-7.083", "-81.333"),
        PlanetaryCrossing("Ven", "Ascendant", "Nep", "Midheaven", "-6.250", "-81.450"),
        PlanetaryCrossing("Sat", "Descendant", "Nor", "Descendant", "95.683", "-81.567"),
        PlanetaryCrossing("Sat", "Ascendant", "Mer", "Nadir", "-111.550", "-82.400"),
        PlanetaryCrossing("Moo", "Ascendant", "Mar", "Midheaven", "136.600", "-82.800"),
        PlanetaryCrossing("Nep", "Ascendant", "Jup", "Nadir", "-100.117", "-82.800"),
        PlanetaryCrossing("Nor", "Ascendant", "Ura", "Nadir", "-132.467", "-83.850"),
        PlanetaryCrossing("Nep", "Ascendant", "Ven", "Nadir", "-162.467", "-83.883"),
        PlanetaryCrossing("Sat", "Ascendant", "Ven", "Nadir", "-162.467", "-84.200"),
        PlanetaryCrossing("Nep", "Ascendant", "Ura", "Nadir", "-132.467", "-84.417"),
        PlanetaryCrossing("Nor", "Ascendant", "Ven", "Nadir", "-162.467", "-84.550"),
        PlanetaryCrossing("Nep", "Ascendant", "Sun", "Nadir", "-116.950", "-84.700"),
        PlanetaryCrossing("Sat", "Ascendant", "Ura", "Nadir", "-132.467", "-84.717"),
        PlanetaryCrossing("Moo", "Descendant", "Nep", "Nadir", "173.733", "-84.733"),
        PlanetaryCrossing("Moo", "Descendant", "Sat", "Nadir", "172.900", "-84.750"),
        PlanetaryCrossing("Nep", "Ascendant", "Mer", "Nadir", "-111.550", "-84.800"),
        PlanetaryCrossing("Moo", "Descendant", "Nor", "Nadir", "165.383", "-84.867"),
        PlanetaryCrossing("Sat", "Ascendant", "Sun", "Nadir", "-116.950", "-84.983"),
        PlanetaryCrossing("Nor", "Descendant", "Plu", "Nadir", "118.317", "-85.967"),
        PlanetaryCrossing("Sat", "Descendant", "Plu", "Nadir", "118.317", "-86.117"),
        PlanetaryCrossing("Nep", "Descendant", "Plu", "Nadir", "118.317", "-86.733"),
        PlanetaryCrossing("Sat", "Descendant", "Mar", "Midheaven", "136.600", "-87.417"),
        PlanetaryCrossing("Nor", "Descendant", "Mar", "Midheaven", "136.600", "-87.533"),
        PlanetaryCrossing("Nep", "Descendant", "Mar", "Midheaven", "136.600", "-87.800"),
        PlanetaryCrossing("Sat", "Descendant", "Moo", "Midheaven", "157.900", "-88.933"),
        PlanetaryCrossing("Nep", "Descendant", "Moo", "Midheaven", "157.900", "-89.067"),
        PlanetaryCrossing("Nor", "Descendant", "Moo", "Midheaven", "157.900", "-89.350"),
        PlanetaryCrossing("Sat", "Descendant", "Nor", "Nadir", "165.383", "-89.450"),
        PlanetaryCrossing("Nep", "Descendant", "Nor", "Nadir", "165.383", "-89.500"),
        PlanetaryCrossing("Nor", "Ascendant", "Nep", "Nadir", "173.733", "-89.850"),
        PlanetaryCrossing("Nor", "Ascendant", "Sat", "Nadir", "172.900", "-89.867"),
        PlanetaryCrossing("Nep", "Descendant", "Sat", "Nadir", "172.900", "-89.950"),
        PlanetaryCrossing("Sat", "Ascendant", "Nep", "Nadir", "173.733", "-89.983"),
    ),
)

/**
 * Fill colours keyed by lowercase planet name, read only by getPlanetColor. Both "node" and
 * "north_node" are present with the same grey because the bundle's single-value maps use "node"
 * while its latitude tables use "north_node", so either spelling resolves. A name missing here,
 * such as the three-letter crossing labels like "Nep" or "Sat", falls through to the grey default
 * in getPlanetColor. Values must be strings Color.parseColor accepts, meaning #RRGGBB or
 * #AARRGGBB.
 */
private val planetHexColors = mapOf(
    "sun" to "#FF8C00",
    "moon" to "#F5F5F5",
    "mercury" to "#2F9B7A",
    "venus" to "#E58952",
    "mars" to "#E63946",
    "jupiter" to "#FFD700",
    "saturn" to "#4C6BC3",
    "uranus" to "#00B5E2",
    "neptune" to "#4F70A5",
    "pluto" to "#920057",
    "node" to "#8A8D8F",
    "north_node" to "#8A8D8F"
)

/**
 * Pale background tints keyed the same way as planetHexColors, read only by
 * getPlanetLightBackgroundColor. The two maps have the same key set, so any name that gets a fill
 * colour also gets a tint. A name added to one map but not the other gets the grey default only in
 * the function that reads the map lacking it. "node" and "north_node" again share one value, so
 * both naming styles used in the bundle resolve.
 */
private val planetLightBackgroundHexColors = mapOf(
    "sun" to "#FEECE0",
    "moon" to "#FDE7F0",
    "mercury" to "#E2ECFF",
    "venus" to "#FFF9E0",
    "mars" to "#EAEBFF",
    "jupiter" to "#E3F9EC",
    "saturn" to "#F0EAFC",
    "uranus" to "#FDE7F0",
    "neptune" to "#DEF3FE",
    "pluto" to "#F0F9E0",
    "node" to "#E5FAE5",
    "north_node" to "#E5FAE5"
)

/**
 * Resolves a planet name to an Android colour int. The lookup ignores case because the name is
 * lowercased first, so "Sun", "SUN" and "sun" all give #FF8C00. Unknown names, including the
 * abbreviated crossing labels, get #808080. The catch returns Color.GRAY if a hex string cannot be
 * parsed, so a bad map entry does not make this function throw and a drawable colour always comes
 * back.
 */
fun getPlanetColor(planetName: String): Int {
    // Lowercasing matches the all-lowercase keys of planetHexColors. Kotlin's lowercase() uses the
    // invariant locale, so the result does not depend on the device language.
    val lowerCaseName = planetName.lowercase()
    // The fallback string is itself valid hex, so an unknown name still goes through parseColor
    // and yields a mid grey rather than an exception.
    val hexColor = planetHexColors[lowerCaseName] ?: "#808080"

    return try {
        // Color.parseColor throws IllegalArgumentException on a malformed colour string, and that
        // is the only exception caught here.
        Color.parseColor(hexColor)
    } catch (e: IllegalArgumentException) {
        // Reached only when a stored map value fails to parse; Color.GRAY is a fixed opaque grey.
        Color.GRAY
    }
}

/**
 * Follows the same steps as getPlanetColor but reads planetLightBackgroundHexColors. It lowercases
 * the name, falls back to #EEEEEE for an unknown planet, and falls back to Color.LTGRAY if parsing
 * throws. For example, "Moon" becomes "moon" and resolves to #FDE7F0, while "Nor" is not a key and
 * yields the #EEEEEE light grey.
 */
fun getPlanetLightBackgroundColor(planetName: String): Int {
    val lowerCaseName = planetName.lowercase()
    // #EEEEEE is the default tint for names outside the map; since it is valid hex it parses
    // without reaching the catch.
    val hexColor = planetLightBackgroundHexColors[lowerCaseName] ?: "#EEEEEE"

    return try {
        Color.parseColor(hexColor)
    } catch (e: IllegalArgumentException) {
        // Reached only when a stored hex string is malformed; LTGRAY keeps the background light
        // instead of failing.
        Color.LTGRAY
    }
}

/**
 * Turns one astrocartography value into GeoCoordinates, or returns null when the inputs its
 * category needs are missing or cannot be parsed. Which parameters matter depends on category.
 * Midheaven, nadir and zenith read only degrees. Ascendant and descendant combine stepKey as
 * latitude with degrees as longitude. Planetary_crossing and place_for_crossing parse both
 * coordinates from strings and ignore degrees and stepKey. Every parameter except category
 * defaults to null, so each caller must pass the ones its category reads, which is why all calls
 * in this file name their arguments.
 */
fun convertDegreesToCoordinates(
    stepKey: String? = null,
    degrees: Int? = null,
    category: String,
    longitudeStr: String? = null,
    latitudeStr: String? = null
): GeoCoordinates? {

    // Matching ignores case, so "Ascendant" and "ascendant" take the same branch. Any other string
    // reaches the else branch and yields null, and that includes a suffixed label such as
    // "ascendant-40".
    return when (category.lowercase()) {
        "nadir", "midheaven", "zenith" -> {
            // These categories carry no latitude of their own, so the point is placed at latitude
            // 0 with the degree value as longitude. The argument order (latitude, then longitude)
            // matches the crossing branch below, which passes lat then lng. For degrees = -107 the
            // result is GeoCoordinates(0.0, -107.0). A null degrees makes the let skip, and the
            // branch returns null.
            degrees?.let { GeoCoordinates(0.0, it.toDouble()) }
        }

        "ascendant", "descendant" -> {
            stepKey?.toDoubleOrNull()?.let { lat ->
                degrees?.let { lng -> GeoCoordinates(lat, lng.toDouble()) }
            }
        }

        "planetary_crossing", "place_for_crossing" -> {
            // Crossing and place coordinates arrive as decimal strings such as "-7.083". Each is
            // parsed on its own, and a null, blank or non-numeric string becomes null.
            val lat = latitudeStr?.toDoubleOrNull()
            val lng = longitudeStr?.toDoubleOrNull()
            // A point is produced only when both values parse. A single bad string drops the whole
            // point, instead of leaving it on the equator or the prime meridian.
            if (lat != null && lng != null) GeoCoordinates(lat, lng) else null
        }

        else -> null // Handle unknown category gracefully
    }
}

/**
 * Flattens the preset bundle into one list of labelled points in a fixed order: midheaven, then
 * nadir, then every ascendant and descendant table entry, then each crossing followed directly by
 * its places. Null degree values in the tables are skipped. A crossing or place whose strings fail
 * to parse is still added with null coordinates, so consumers must handle a null coordinates
 * field. Planet names repeat across sections, so the category label is what tells the entries
 * apart.
 */
fun getAllAstroCoordinates(): List<PlanetCoordinateData> {
    // A mutable list lets all five sections append in order; it is handed back typed as a
    // read-only List.
    val results = mutableListOf<PlanetCoordinateData>()

    // Midheaven
    completeAstroDataBundle.midheaven.forEach { (planet, degrees) ->
        if (degrees != null) {
            // degrees is known to be non-null here, so this call always returns a point at
            // latitude 0 and never null.
            val coordinates = convertDegreesToCoordinates(degrees = degrees, category = "midheaven")
            // The plain "midheaven" label marks single-value entries: each planet in the map gives
            // exactly one point.
            results.add(
                PlanetCoordinateData(
                    planet = planet,
                    category = "midheaven",
                    coordinates = coordinates
                )
            )
        }
    }

    // Nadir
    completeAstroDataBundle.nadir.forEach { (planet, degrees) ->
        if (degrees != null) {
            // Converted the same way as midheaven, with latitude 0 and longitude equal to degrees;
            // degrees 73 gives (0.0, 73.0).
            val coordinates = convertDegreesToCoordinates(degrees = degrees, category = "nadir")
            // The "nadir" label is the only thing separating these entries from the midheaven
            // ones, since both sit on the equator.
            results.add(
                PlanetCoordinateData(
                    planet = planet,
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
                // The outer key is the latitude band and is passed as stepKey, so the point lands
                // at that latitude. Nulls were filtered just above, so a null result can only come
                // from a key that is not numeric. Key "45" with degrees -120 yields (45.0,
                // -120.0).
                val coordinates = convertDegreesToCoordinates(
                    stepKey = key,
                    degrees = degrees,
                    category = "ascendant"
                )
                // The latitude key is appended to the category, giving labels such as
                // "ascendant-45", so each entry records which band it came from.
                results.add(
                    PlanetCoordinateData(
                        planet = planet,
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
                // Converted the same way as the ascendant section, with the band key as latitude;
                // key "-30" with degrees 65 yields (-30.0, 65.0).
                val coordinates = convertDegreesToCoordinates(
                    stepKey = key,
                    degrees = degrees,
                    category = "descendant"
                )
                // Labels take the form "descendant-<key>", which keeps these apart from ascendant
                // entries for the same planet and band.
                results.add(
                    PlanetCoordinateData(
                        planet = planet,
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

        // The label joins only the crossing planet and the crossed cusp, so two crossings that
        // agree on both fields share the same planet value here. The category is
        // "planetary_crossing" for all of them. getPlanetaryCrossingCoordinates builds a longer
        // label that also includes the target cusp.
        val uniqueName = "${crossing.planet_crossing}-${crossing.cusp_crossed}"
        // Added even when coordinates is null, unlike the table sections, which skip missing
        // degrees before converting.
        results.add(
            PlanetCoordinateData(
                planet = uniqueName,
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
            // Each place is added right after its crossing, under the place's own name, so the
            // list interleaves crossings and their places. A crossing whose places list is null or
            // empty adds nothing here. In this output a place has no link back to its crossing
            // other than its position in the list.
            results.add(
                PlanetCoordinateData(
                    planet = place.place,
                    category = "place_for_crossing",
                    coordinates = placeCoords
                )
            )
        }
    }

    return results
}

/**
 * Builds one entry per crossing in the bundle, in list order. Each entry holds the parsed position
 * plus the crossing planet and both cusp fields as separate values, so callers can filter or style
 * by them. Places are not included. Coordinates can be null when a crossing's strings fail to
 * parse.
 */
fun getPlanetaryCrossingCoordinates(): List<PlanetCrossingCordinates> {
    val results = mutableListOf<PlanetCrossingCordinates>()

    completeAstroDataBundle.planetary_crossings.forEach { crossing ->
        val coordinates = convertDegreesToCoordinates(
            category = "planetary_crossing",
            longitudeStr = crossing.longitude,
            latitudeStr = crossing.latitude
        )

        // The three-part label (planet, crossed cusp, target cusp) is more specific than the
        // two-part one in getAllAstroCoordinates. The crossed planet is not part of it, so
        // crossings that differ only in which planet they cross still share a label.
        val uniqueName = "${crossing.planet_crossing}-${crossing.cusp_crossed}-${crossing.cusp_target}"
        results.add(
            PlanetCrossingCordinates(
                planet = uniqueName,
                category = "planetary_crossing",
                coordinates = coordinates,
                planetcrossing = crossing.planet_crossing,
                cusp_crossed = crossing.cusp_crossed,
                cusp_target = crossing.cusp_target
            )
        )
    }

    return results;
}

/**
 * Splits points into two lists by the sign of their longitude, keeping input order in each, and
 * returns both lists with their sizes. A longitude of exactly 0 counts as positive because the
 * test is >= 0. The line builders compare the two counts to decide which side of the map holds
 * most of a planet's line.
 */
fun countLongitudeSign(points: List<Point>): LongitudeAnalysisResult {
    // The points themselves are kept, not just counts, because the callers go on to draw the
    // winning side's list.
    val positivePoints = mutableListOf<Point>()
    val negativePoints = mutableListOf<Point>()

    points.forEach { point ->
        if (point.longitude() >= 0) {
            positivePoints.add(point)
        } else {
            negativePoints.add(point)
        }
    }

    // The counts are just the list sizes, returned alongside the lists so callers can compare them
    // without recounting.
    return LongitudeAnalysisResult(
        positiveCount = positivePoints.size,
        negativeCount = negativePoints.size,
        positivePoints = positivePoints,
        negativePoints = negativePoints
    )
}

/**
 * Returns true when all longitudes fit inside a 180 degree span, which the line builders read as
 * meaning the path can be drawn as is, without splitting. Fewer than two points returns false, so
 * this test never keeps a single point unchanged. Example: longitudes from -159 to -57 span 102
 * and return true, while longitudes from -180 to 173 span 353 and return false.
 */
fun shouldUseOriginalPoints(points: List<Point>): Boolean {
    if (points.size < 2) return false

    // minOrNull and maxOrNull return null only for an empty list, which the size check has already
    // ruled out, so the elvis returns below cannot fire after it.
    val longitudes = points.map { it.longitude() }
    val minLng = longitudes.minOrNull() ?: return false
    val maxLng = longitudes.maxOrNull() ?: return false

    // The comparison is inclusive, so a span of exactly 180 degrees still counts as unwrapped.
    return maxLng - minLng <= 180.0
}

// Smooths the interior points by weighted 3-point averaging; endpoints stay fixed
fun smoothPath(points: List<Point>, smoothingFactor: Double = 0.2): List<Point> {
    // With fewer than three points there is no interior point to smooth, and the same list is
    // returned as given.
    if (points.size < 3) return points

    // A new list is built, so the input list is left unchanged.
    val smoothed = mutableListOf<Point>()

    // Always add the first point
    smoothed.add(points.first())

    // Only smooth the middle points, using 3-point averaging
    for (i in 1 until points.size - 1) {
        // Neighbours are read from the input list, not from output already smoothed, so each point
        // is smoothed once against original values and the result does not depend on loop
        // direction. A factor of 0 leaves points unchanged; a factor of 1 replaces each interior
        // point with the mean of its two neighbours.
        val prev = points[i - 1]
        val current = points[i]
        val next = points[i + 1]

        // Current point keeps (1 - factor) of its weight, neighbours share the rest
        val smoothedLat = (current.latitude() * (1 - smoothingFactor) + (prev.latitude() + next.latitude()) * (smoothingFactor / 2))
        // Worked example with factor 0.7: longitudes -115, -116 and -118 give -116 * 0.3 + (-115 +
        // -118) * 0.35 = -34.8 - 81.55 = -116.35. Latitudes 30, 35 and 40 give 35 * 0.3 + 70 *
        // 0.35 = 35. So evenly spaced latitude steps stay put, while bends in longitude are
        // softened.
        val smoothedLng = (current.longitude() * (1 - smoothingFactor) + (prev.longitude() + next.longitude()) * (smoothingFactor / 2))

        // Point.fromLngLat takes longitude first and latitude second, which is the GeoJSON order.
        smoothed.add(Point.fromLngLat(smoothedLng, smoothedLat))
    }

    // Always add the last point
    smoothed.add(points.last())

    return smoothed
}

/**
 * Builds one smoothed polyline per planet from the bundle's ascendant and descendant tables. For
 * each planet it walks the latitude keys from south to north and turns every non-null value into a
 * point at that latitude. If the line crosses ±180 it keeps only the majority-sign side, then
 * smooths the result and keeps the line if at least two points remain. Unlike
 * extractSteppedAstroLines, it does not shift longitudes across the seam, so points on the
 * minority side are dropped rather than moved. The default factor of 0.7 gives most of each
 * interior point's weight to its neighbours.
 */
fun getSteppedAstroLines(smoothingFactor: Double = 0.7): List<PlanetLine> {
    // Holds at most one PlanetLine per planet per table.
    val planetLines = mutableListOf<PlanetLine>()

    // Mapping category name to table lets one loop handle both. The key string is also the
    // category passed to convertDegreesToCoordinates and stored on each PlanetLine.
    val categoryMaps = mapOf(
        "ascendant" to completeAstroDataBundle.ascendant,
        "descendant" to completeAstroDataBundle.descendant,
    )

    for ((category, dataMap) in categoryMaps) {
        // Planet names come from the first table value only, here the "0" band, whose map lists
        // sun through north_node. A planet absent from that first band gets no line even if other
        // bands hold it. The nulls in high-latitude bands do not matter here because only keys are
        // read.
        val planetNames = dataMap.values.firstOrNull()?.keys?.filterNotNull() ?: emptySet()

        for (planetName in planetNames) {
            // The raw, unsmoothed path for the current planet, started fresh for each planet.
            val rawPoints = mutableListOf<Point>()

            // Sort latitude keys numerically
            val sortedLatKeys = dataMap.keys
                .mapNotNull { key -> key.toIntOrNull()?.let { it to key } }
                .sortedBy { it.first }
                .map { it.second }

            // The bundle stores its keys as "0" to "85" followed by "-5" to "-85". Sorting by
            // integer value gives -85, -80, ..., 85, so the path runs south to north with no jump
            // at the equator. A plain string sort would put "-10" before "-5" and "10" before "5".
            // Keys that are not integers are dropped by mapNotNull and add no point.
            for (latKey in sortedLatKeys) {
                val planetData = dataMap[latKey]
                // continue skips both a missing planet key and an explicit null. The bundle uses
                // null at high latitudes: for every planet at "85" and "-85", and for moon and
                // mars from 70 degrees north or south poleward. Lines therefore simply end where
                // the data stops.
                val degrees = planetData?.get(planetName) ?: continue

                // The category here is "ascendant" or "descendant", so the latitude comes from
                // latKey. A key that parsed as an Int above also parses as a Double, so with
                // non-null degrees this always returns a point.
                val coords = convertDegreesToCoordinates(
                    stepKey = latKey,
                    degrees = degrees,
                    category = category
                )

                if (coords != null) {
                    // GeoCoordinates keeps latitude and longitude as separate fields, and
                    // fromLngLat needs longitude first.
                    rawPoints.add(Point.fromLngLat(coords.longitude, coords.latitude))
                }
            }

            // A planet whose column is entirely null has no points and is skipped without creating
            // a line.
            if (rawPoints.isNotEmpty()) {
                // Keep the points on the side of the prime meridian that holds the majority
                val longitudeResult = countLongitudeSign(rawPoints)
                // Ties go to the positive side because of >=. Traced for the saturn column in the
                // first of the bundle's two latitude tables: bands -75, -70 and -65 give -137,
                // -168 and -180, while -60 through 75 give values from 173 down to 70. That makes
                // 28 points positive and 3 negative, so the positive list wins.
                val pointsToUse = if (longitudeResult.positiveCount >= longitudeResult.negativeCount) {
                    longitudeResult.positivePoints
                } else {
                    longitudeResult.negativePoints
                }

                // The sign split is used only when the raw path spans more than 180 degrees. For
                // the saturn column above, the span is 173 - (-180) = 353, so the 28 positive
                // points are used and the three southernmost are dropped. For the sun column in
                // the same table, all values lie between -159 and -57, the span is 102, and the
                // raw points are kept.
                val finalPoints = if (shouldUseOriginalPoints(rawPoints)) {
                    rawPoints // Line does not wrap across the antimeridian
                } else {
                    // When the span check fails, pointsToUse is the majority-side list computed
                    // above, so a short segment past the seam is removed instead of being drawn
                    // back across the whole map.
                    pointsToUse
                }

                // Smoothing runs after the side is chosen, so in the wrapped case the averaging
                // never mixes longitudes from both sides of ±180.
                val smoothedPoints = smoothPath(finalPoints, smoothingFactor)

                // A line needs two points. A planet left with a single point, after nulls are
                // skipped or the minority side is dropped, produces no line.
                if (smoothedPoints.size >= 2) {
                    // The category stored here is the bare table name, without the latitude suffix
                    // that the point lists use.
                    planetLines.add(PlanetLine(planetName, category, smoothedPoints))
                }
            }
        }
    }

    return planetLines
}

/**
 * Extracts planet data from all categories in AstroDataResponse and converts to coordinates
 * @param astroData The astro data response containing all planetary position data
 * @return List of PlanetCoordinateData containing converted coordinates for all planets
 */
fun extractSinglePointAstroData(astroData: AstroDataResponse): List<PlanetCoordinateData> {
    // Entries are appended in the numbered order of the sections below, so a consumer that relies
    // on position sees midheaven first and crossings last.
    val result = mutableListOf<PlanetCoordinateData>()

    // 1. Process Midheaven
    astroData.midheaven.forEach { (planetName, degrees) ->
        degrees?.let {
            // it is non-null inside let, so the result is always a point; degrees 27 gives (0.0,
            // 27.0).
            val coordinates = convertDegreesToCoordinates(
                degrees = it,
                category = "midheaven"
            )
            // Unlike getAllAstroCoordinates, this reads the caller's response rather than the
            // preset bundle, and it adds a zenith section and leaves out places.
            result.add(
                PlanetCoordinateData(
                    planet = planetName,
                    category = "midheaven",
                    coordinates = coordinates
                )
            )
        }
    }

    // 2. Process Nadir
    astroData.nadir.forEach { (planetName, degrees) ->
        degrees?.let {
            // Same equator placement as midheaven; only the category label differs.
            val coordinates = convertDegreesToCoordinates(
                degrees = it,
                category = "nadir"
            )
            result.add(
                PlanetCoordinateData(
                    planet = planetName,
                    category = "nadir",
                    coordinates = coordinates
                )
            )
        }
    }

    // 3. Process Zenith
    astroData.zenith.forEach { (planetName, degrees) ->
        degrees?.let {
            // Zenith, midheaven and nadir all put their value at latitude 0, so points from these
            // three sections share the equator and differ only in longitude and label.
            val coordinates = convertDegreesToCoordinates(
                degrees = it,
                category = "zenith"
            )
            result.add(
                PlanetCoordinateData(
                    planet = planetName,
                    category = "zenith",
                    coordinates = coordinates
                )
            )
        }
    }

    // 4. Process Ascendant (with planets associated to each cusp)
    astroData.ascendant.forEach { (sign, planetMap) ->
        planetMap.forEach { (planetName, degrees) ->
            degrees?.let {
                // Only the degree value is null-checked here. A cusp key that is not numeric makes
                // the conversion return null, and the entry is still added with null coordinates.
                val coordinates = convertDegreesToCoordinates(
                    stepKey = sign, // The cusp key
                    degrees = it,
                    category = "ascendant"
                )
                // Key "10" produces the category "ascendant-10".
                result.add(
                    PlanetCoordinateData(
                        planet = planetName,
                        category = "ascendant-${sign}", // Group type identifies which cusp this belongs to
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
                // Converted the same way as the ascendant section: the key's numeric value becomes
                // the latitude and degrees becomes the longitude.
                val coordinates = convertDegreesToCoordinates(
                    stepKey = sign, // The cusp key
                    degrees = it,
                    category = "descendant"
                )
                // Labels take the form "descendant-<key>", so a planet's ascendant and descendant
                // points for the same key stay distinguishable.
                result.add(
                    PlanetCoordinateData(
                        planet = planetName,
                        category = "descendant-${sign}", // Group type identifies which cusp this belongs to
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
            longitudeStr = crossing.longitude, latitudeStr = crossing.latitude
        )

        // The two-part name matches the one getAllAstroCoordinates uses for crossings, so points
        // from either source carry the same labels. Entries whose strings fail to parse are kept
        // with null coordinates. Places are not added here; extractPlaceCoordinatesFromCrossings
        // produces them.
        result.add(
            PlanetCoordinateData(
                planet = "${crossing.planet_crossing}-${crossing.cusp_crossed}",
                category = "planetary_crossing",
                coordinates = coordinates
            )
        )
    }

    return result
}

/**
 * Extracts the places of each planetary crossing as coordinate data
 * @param astroData The astro data response containing all planetary position data
 * @return List of PlaceCoordinates containing place data with coordinates
 */
fun extractPlaceCoordinatesFromCrossings(astroData: AstroDataResponse): List<PlaceCoordinates> {
    // Unlike getAllAstroCoordinates, each place entry here carries all four identifying fields of
    // its crossing, so a place can be traced back without relying on list position. Crossings with
    // a null or empty places list contribute nothing, so the result can be empty even when
    // crossings exist.
    val result = mutableListOf<PlaceCoordinates>()

    // Process Planetary Crossings -> Places
    astroData.planetary_crossings.forEach { crossing ->
        crossing.places?.forEach { place ->
            // Convert place coordinates to GeoCoordinates
            val coordinates = convertDegreesToCoordinates(
                category = "place_for_crossing",
                longitudeStr = place.longitude,
                latitudeStr = place.latitude
            )

            // distance is copied unchanged as the supplied string, such as "48mi", and is neither
            // parsed nor converted. Coordinates may be null when either place string fails to
            // parse.
            result.add(
                PlaceCoordinates(
                    place = place.place, distance = place.distance,
                    category = "place_for_crossing",
                    coordinates = coordinates,
                    planet_crossing = crossing.planet_crossing,
                    cusp_crossed = crossing.cusp_crossed,
                    planet_crossed = crossing.planet_crossed,
                    cusp_target = crossing.cusp_target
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
    // map keeps one output per crossing in the same order, including crossings that have no
    // places; only the places list is rebuilt. Latitude and longitude stay as the original
    // strings, so nothing is parsed here and bad coordinate text cannot fail. A null places list
    // becomes emptyList(), which lets filterPlanetaryCrossingDataWithPlaces test isNotEmpty
    // without a null check.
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
    // Keeps the input order and drops each crossing whose places list is empty. Because
    // extractPlanetaryCrossingData turns a null list into an empty one, its output passed through
    // here loses crossings that had null or empty places alike.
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
    // Collects at most one line per planet per category; a planet whose points all drop out
    // produces nothing.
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
        // Names come from the first cusp map only. An empty ascendant or descendant map gives an
        // empty name set, and that category produces no lines.
        val planetNames = firstCusp?.keys?.filterNotNull() ?: emptySet()

        // Process cusp data in numeric order (1, 2, 3, ..., 12), skipping non-numeric keys
        val orderedCusps = cuspData.keys
            .mapNotNull { key -> key.toIntOrNull()?.let { it to key } }
            .sortedBy { it.first }
            .map { it.second }

        // Build each planet's path through the cusps
        planetNames.forEach { planetName ->
            val points = mutableListOf<com.mapbox.geojson.Point>()

            // Cusps are visited in ascending numeric order, so consecutive points are neighbours
            // along the line. A planet that is missing from a cusp, or holds null there, is simply
            // left out of the path.
            orderedCusps.forEach { cuspKey ->
                val degrees = cuspData[cuspKey]?.get(planetName)

                if (degrees != null) {
                    // Convert to coordinates
                    val coordinates = convertDegreesToCoordinates(
                        degrees = degrees,
                        stepKey = cuspKey,
                        category = category
                    )
                    // Logs every conversion result, null included, at debug level under the
                    // CORDS_LIST tag. It runs once per non-null value, so a large response writes
                    // many log lines.
                    Log.d("CORDS_LIST", "extractSteppedAstroLines: coords: $coordinates")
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

            // Normalising first shifts longitudes past ±180 into a continuous range instead of
            // cutting the line. Take the saturn column traced in getSteppedAstroLines: after -137,
            // -168 and -180, the value 173 becomes 173 - 360 = -187, then 168 becomes -192, and so
            // on down to 70 - 360 = -290. Every point ends up negative, and none are lost to the
            // sign split below.
            val normalizedPoints = normalizeLineForAntimeridian(points)

            // Only build a line when there are points
            if (normalizedPoints.isNotEmpty()) {

                // Count longitude signs and split line accordingly
                val longitudeAnalysis = countLongitudeSign(normalizedPoints)
                // Signs are counted on the normalised points, so a shifted longitude such as -187
                // counts as negative; ties go to the positive list.
                val selectedSideLine: List<Point> =
                if (longitudeAnalysis.positiveCount >= longitudeAnalysis.negativeCount) {
                    longitudeAnalysis.positivePoints
                } else {
                    longitudeAnalysis.negativePoints
                }
                // After normalisation the saturn example spans -137 to -290, which is 153 degrees,
                // so shouldUseOriginalPoints returns true and all 31 points are kept.
                var fixedPoints =
                    if (shouldUseOriginalPoints(normalizedPoints)) {
                        normalizedPoints
                    } else {
                        // Reached only when the normalised path still spans more than 180 degrees;
                        // then only the majority-sign points are drawn.
                        selectedSideLine
                    }
                // Smoothing works on the shifted longitudes, and endpoints are never changed, so
                // returned points can lie outside ±180; the saturn example ends at -290.
                val finalPoints = smoothPath(fixedPoints, smoothingFactor)

                // Same two-point minimum as in getSteppedAstroLines.
                if (finalPoints.size >= 2) {
                    result.add(
                        PlanetLine(
                            planet = planetName,
                            category = category,
                            points = finalPoints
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
    // An empty list is returned as it is. A one-point list comes back as a new list holding that
    // same point, because the loop below has an empty range.
    if (points.isEmpty()) return points

    val normalizedPoints = mutableListOf<com.mapbox.geojson.Point>()
    // lastLongitude holds the previous point's adjusted value, not its raw one. Once a shift by
    // 360 happens, later points are compared against the shifted range and keep being shifted the
    // same way.
    var lastLongitude = points[0].longitude()

    // Add the first point as is
    normalizedPoints.add(points[0])

    // Process the rest of the points
    for (i in 1 until points.size) {
        val currentLongitude = points[i].longitude()
        val latitude = points[i].latitude()

        // Check if we crossed the antimeridian
        val diff = Math.abs(currentLongitude - lastLongitude)

        // A step of more than 180 degrees between consecutive points is treated as a wrap, since
        // going the other way round the globe through the seam is then shorter. A step of exactly
        // 180 is not treated as a wrap.
        if (diff > 180.0) {
            // We crossed the antimeridian, adjust longitude for continuity
            val adjustedLongitude = if (currentLongitude > lastLongitude) {
                // Crossing from west to east, subtract 360
                currentLongitude - 360.0
            } else {
                // Crossing from east to west, add 360
                currentLongitude + 360.0
            }

            // Only the longitude changes and the latitude is kept. Example: with last -180 and
            // current 173, the diff is 353 and current is larger, so the point is stored at -187.
            normalizedPoints.add(com.mapbox.geojson.Point.fromLngLat(adjustedLongitude, latitude))
            // Storing the adjusted value carries the shift forward: the next raw value 168 is
            // compared with -187, differs by more than 180 again, and becomes -192.
            lastLongitude = adjustedLongitude
        } else {
            // Points that do not wrap are rebuilt from the same longitude and latitude, so the
            // output holds new Point objects rather than the input ones.
            normalizedPoints.add(com.mapbox.geojson.Point.fromLngLat(currentLongitude, latitude))
            lastLongitude = currentLongitude
        }
    }

    return normalizedPoints
}
