/*
 * Pairs a category string with a planet string, the same shape as the primary form.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class SecondaryPlanetaryLine(
    val category: String,
    val planet: String
)
