/*
 * Pairs a path with its PathMeasure and the point distances that acgRoadDistance interpolates
 * over.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.components

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure

internal data class AcgRoad(
    val path: Path,
    val measure: PathMeasure,
    val pointDistances: List<Float>,
)
