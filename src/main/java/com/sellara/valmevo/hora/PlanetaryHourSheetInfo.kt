/*
 * Holds the title, description and recommended, avoid and best-for text lists for one planetary
 * hour.
 */
package com.sellara.valmevo.hora

private data class PlanetaryHourSheetInfo(
    val title: String,
    val description: String,
    val recommended: List<String>,
    val avoid: List<String>,
    val bestFor: List<String>,
)
