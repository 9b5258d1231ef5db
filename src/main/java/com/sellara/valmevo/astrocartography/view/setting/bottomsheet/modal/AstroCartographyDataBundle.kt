/*
 * Groups midheaven and nadir maps with nested ascendant and descendant maps, plus a list of
 * planetary crossings.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class AstroCartographyDataBundle(
    val midheaven: Map<String, Int>,
    val nadir: Map<String, Int>,
    val ascendant: Map<String, Map<String, Int?>>,
    val descendant: Map<String, Map<String, Int?>>,
    val planetary_crossings: List<PlanetaryCrossing>
)
