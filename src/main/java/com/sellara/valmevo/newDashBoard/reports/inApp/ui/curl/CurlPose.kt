package com.sellara.valmevo.newDashBoard.reports.inApp.ui.curl

/**
 * Normalised pose of the lift, converted by [PageCurlGeometry] into a
 * screen-space [CurlShape].
 *
 * All coordinates are fractions of the page size:
 *  - [fingerX]/[fingerY] is the lift point the paper follows.
 *  - [cornerY] is the vertical fold anchor on the right page edge.
 */
class CurlPose(val fingerX: Float, val fingerY: Float, val cornerY: Float)
