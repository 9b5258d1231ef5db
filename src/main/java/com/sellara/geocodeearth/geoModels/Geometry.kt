/*
 * Holds a type string and a list of coordinate numbers, whose length is never checked.
 */
package com.sellara.geocodeearth.geoModels

data class Geometry(
    val type: String,
    val coordinates: List<Double>
)
