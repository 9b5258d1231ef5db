/*
 * Pairs a category string with a planet string for a primary line.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class PrimaryPlanetaryLine(
    val category: String,
    val planet: String
)
