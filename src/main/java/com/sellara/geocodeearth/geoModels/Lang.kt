/*
 * Describes a language by name and two code strings, plus via text and a defaulted flag.
 */
package com.sellara.geocodeearth.geoModels

data class Lang(
    val name: String,
    val iso6391: String,
    val iso6393: String,
    val via: String,
    val defaulted: Boolean
)
