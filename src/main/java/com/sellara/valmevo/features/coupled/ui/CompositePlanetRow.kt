/*
 * Holds one planet row as preformatted strings. The highlighted flag defaults to false.
 */
package com.sellara.valmevo.features.coupled.ui

data class CompositePlanetRow(
    val planet: String,
    val sign: String,
    val house: String,
    val degree: String,
    val highlighted: Boolean = false
)
