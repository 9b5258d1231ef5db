/*
 * Data holder grouping a donut chart's centre, pixel radii, stroke width and its list of
 * per-segment geometries.
 */
package com.sellara.valmevo.features.coupled.ui

import androidx.compose.ui.geometry.Offset

data class DonutGeometry(
    val center: Offset,
    val strokeWidthPx: Float,
    val innerTapRadiusPx: Float,
    val outerTapRadiusPx: Float,
    val innerCircleRadiusPx: Float,
    val segments: List<DonutSegmentGeometry>,
)
