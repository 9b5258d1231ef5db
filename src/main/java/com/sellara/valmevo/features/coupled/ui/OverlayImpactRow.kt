/*
 * Holds one row of plain strings: the planet, house, description and impact.
 */
package com.sellara.valmevo.features.coupled.ui

data class OverlayImpactRow(
    val planet: String,
    val house: String,
    val description: String,
    val impact: String
)
