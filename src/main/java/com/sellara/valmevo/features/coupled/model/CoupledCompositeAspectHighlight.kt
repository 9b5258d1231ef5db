/*
 * Holds one highlighted composite aspect; every field is nullable and defaults to null.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledCompositeAspectHighlight(
    val label: String? = null,
    val aspectLabel: String? = null,
    val orb: Double? = null,
    val polarity: String? = null,
    val strength: Int? = null,
    val summary: String? = null
)
