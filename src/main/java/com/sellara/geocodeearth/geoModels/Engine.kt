/*
 * Holds an engine's name, author and version strings as one immutable value.
 */
package com.sellara.geocodeearth.geoModels

data class Engine(
    val name: String,
    val author: String,
    val version: String
)
