package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

/**
 * The geometry that ties the wheel and its overlays to one another: the radii
 * scale with the wheel factor so the overlays move with the wheel.
 */
internal class ChartLayout(
    val cy: Float,
    val wr: Float,
    val tilesTop: Float,
    val infoTop: Float,
) {
    /** The wheel's outer radius. */
    val rOut: Float get() = wr * 112f
    /**
     * The inner radius stays at 86/112 of the outer; e.g. wr 1 gives 86 against 112.
     */
    val rIn: Float get() = wr * 86f
}
