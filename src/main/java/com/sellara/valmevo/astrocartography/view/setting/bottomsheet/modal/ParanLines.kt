/*
 * Pairs one primary and one secondary planetary line, neither nullable.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class ParanLines(
    val primary_planetary_line: PrimaryPlanetaryLine,
    val secondary_planetary_line: SecondaryPlanetaryLine
)
