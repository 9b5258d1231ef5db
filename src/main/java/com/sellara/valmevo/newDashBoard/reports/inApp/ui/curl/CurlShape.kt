package com.sellara.valmevo.newDashBoard.reports.inApp.ui.curl

import androidx.compose.ui.geometry.Offset

/**
 * Screen-space geometry of one curl frame, computed by [PageCurlGeometry] and
 * consumed by [PageCurlCanvas]'s draw passes.
 *
 * One straight fold line splits the page: [kept] (still on the page) and
 * [removed] (revealing the page beneath). [flap] is the lifted paper. Each
 * region is drawn only inside its own outline.
 *
 * @property foldPoint           A point on the fold line.
 * @property normal              Vector pointing from the fold line toward
 *   the kept page — used to orient the shadows and the flap gradient.
 * @property pull                Length that sets how far the flap gradient
 *   reaches from the fold.
 */
class CurlShape internal constructor(
    val kept: List<Offset>,
    val removed: List<Offset>,
    val flap: List<Offset>,
    val foldPoint: Offset,
    val normal: Offset,
    val pull: Float,
)
