/*
 * Holds exactly two Juno sections, first and second, both required.
 */
package com.sellara.valmevo.calculators.model

data class JunoList(
    val first: JunoSection,
    val second: JunoSection
)
