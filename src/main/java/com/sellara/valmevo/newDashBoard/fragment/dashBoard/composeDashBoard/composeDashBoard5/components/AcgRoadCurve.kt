/*
 * Holds one cubic Bezier segment from buildAcgRoadCurves: two endpoints and two control points.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.components

import androidx.compose.ui.geometry.Offset

internal data class AcgRoadCurve(
    val start: Offset,
    val control1: Offset,
    val control2: Offset,
    val end: Offset,
)
