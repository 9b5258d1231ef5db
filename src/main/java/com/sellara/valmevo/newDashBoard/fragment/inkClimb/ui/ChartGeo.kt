package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.ui.geometry.Offset

/**
 * The planet wheel's longitude → degree mapping. Degrees are relative to the
 * ascendant, so a planet's longitude is rotated into that frame before it is drawn.
 * Every overlay goes through here so they all share the same bearing.
 */
internal class ChartGeo(
    val ascLon: Double,
    val rot: Float,
    val cy: Float,
) {
    /**
     * Adding 180 puts the ascendant at 180 plus rot, not wrapped to 0..360; e.g. lon = ascLon, rot
     * 0 gives 180.
     */
    fun deg(lon: Double): Float = (lon - ascLon + 180.0 + rot).toFloat()
    fun at(lon: Double, r: Float): Offset = HouseWheel.point(195f, cy, r, deg(lon))
}
