/*
 * Bundles phase title, text and fraction, a nullable moon line, and the list of InnerAspect
 * entries.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class InnerData(
    val phaseTitle: String,
    val phaseText: String,
    val phaseFraction: Float,
    val moonLine: String?,
    val aspects: List<InnerAspect>
)
