/*
 * Bundles a title with a list of EclipseMoon entries and a list of EclipseRow entries.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class EclipsesData(
    val title: String,
    val moons: List<EclipseMoon>,
    val rows: List<EclipseRow>
)
