/*
 * Shares the same fields as AstroCartographyDataBundle, adds a zenith map, and keeps its ascendant
 * and descendant inner values non-null Int.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class AstroDataResponse(
    val midheaven: Map<String, Int>,
    val nadir: Map<String, Int>,
    val zenith: Map<String, Int>,
    val ascendant: Map<String, Map<String, Int>>,
    val descendant: Map<String, Map<String, Int>>,
    val planetary_crossings: List<PlanetaryCrossing>
)
