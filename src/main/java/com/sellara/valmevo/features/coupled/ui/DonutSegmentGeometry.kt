/*
 * Pairs one AspectSliceUi with the start and sweep angles it occupies in a donut.
 */
package com.sellara.valmevo.features.coupled.ui

data class DonutSegmentGeometry(
    val slice: AspectSliceUi,
    val startAngle: Float,
    val sweepAngle: Float
)
