/*
 * Turns a row of points into smooth Bezier segments, and maps a 0–100 progress value to a distance
 * along a list of point distances. buildAcgRoadCurves solves one tridiagonal system and converts
 * each cubic piece into control points. acgRoadDistance picks a fractional point index from the
 * progress and interpolates linearly between neighbouring distances.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.components

import androidx.compose.ui.geometry.Offset

// Natural cubic spline through the points (x strictly increasing), returned as Bezier segments.
internal fun buildAcgRoadCurves(points: List<Offset>): List<AcgRoadCurve> {
    // With fewer than two points there is no segment to build.
    if (points.size < 2) return emptyList()

    val segments = points.size - 1
    val h = DoubleArray(segments)
    for (index in 0 until segments) {
        h[index] = (points[index + 1].x - points[index].x).toDouble()
    }
    // A gap that is zero, negative, NaN or infinite returns no curves rather than dividing by it
    // below.
    if (h.any { it <= 0.0 || !it.isFinite() }) return emptyList()

    val slopes = DoubleArray(segments)
    for (index in 0 until segments) {
        slopes[index] =
            (points[index + 1].y - points[index].y).toDouble() / h[index]
    }

    // Tridiagonal system for the second derivatives, solved by forward elimination and back substitution.
    val b = DoubleArray(points.size) { 1.0 }
    // Rows 0 and last keep b=1, c=0 and d=0, which fixes both end second derivatives at zero.
    val c = DoubleArray(points.size)
    val d = DoubleArray(points.size)

    for (index in 1 until segments) {
        val previousIndex = index - 1
        b[index] = 2.0 * (h[previousIndex] + h[index])
        c[index] = h[index]
        d[index] = 6.0 * (slopes[index] - slopes[previousIndex])

        // Row 0 has c=0 and d=0, so the first elimination step leaves row 1 unchanged.
        val factor = h[previousIndex] / b[previousIndex]
        b[index] -= factor * c[previousIndex]
        d[index] -= factor * d[previousIndex]
    }

    for (index in points.size - 2 downTo 0) {
        d[index] = (d[index] - c[index] * d[index + 1]) / b[index]
    }

    return (0 until segments).map { index ->
        val segmentWidth = h[index]
        val slope = slopes[index]
        val leftTangent = d[index]
        val rightTangent = d[index + 1]
        val start = points[index]
        val end = points[index + 1]
        // Control x values at thirds of the gap keep x linear in the Bezier parameter, and each
        // control y is the endpoint plus h/3 times the spline slope there. With two points there
        // are no interior rows, so (0,0) to (30,30) gives controls (10,10) and (20,20).
        val controlOffset = (segmentWidth / 3.0).toFloat()

        AcgRoadCurve(
            start = start,
            control1 = Offset(
                x = start.x + controlOffset,
                y = start.y + ((segmentWidth *
                    (slope - (2.0 * leftTangent + rightTangent) * segmentWidth / 6.0)) / 3.0).toFloat(),
            ),
            control2 = Offset(
                x = end.x - controlOffset,
                y = end.y - ((segmentWidth *
                    (slope + (leftTangent + 2.0 * rightTangent) * segmentWidth / 6.0)) / 3.0).toFloat(),
            ),
            end = end,
        )
    }
}

internal fun acgRoadDistance(
    progressPercent: Float,
    pointDistances: List<Float>,
): Float {
    if (pointDistances.isEmpty()) return 0f
    // NaN or infinite progress maps to the start rather than being clamped.
    if (!progressPercent.isFinite()) return 0f
    val progress = progressPercent.coerceIn(0f, 100f).toDouble()
    // The first 20% reaches point 1; the remaining 80% spreads over the next 22 points.
    if (progress <= 20.0) {
        // With only one entry, the first 20% ends at that entry; progress 10 with entry 1 at 200
        // gives 100.
        val first20EndDistance = pointDistances.getOrElse(1) { pointDistances.first() }
        return (progress * first20EndDistance / 20.0).toFloat()
    }

    // Each 80/22 percent advances one point: progress 50 gives index 9.25, a quarter of the way
    // from entry 9 to entry 10. A shorter list is clamped at its last entry.
    val floatingIndex = (1.0 + ((progress - 20.0) * 22.0 / 80.0))
        .coerceIn(0.0, pointDistances.lastIndex.toDouble())
    val lowerIndex = floatingIndex.toInt()
    val upperIndex = (lowerIndex + 1).coerceAtMost(pointDistances.lastIndex)
    val fraction = floatingIndex - lowerIndex
    return (
        pointDistances[lowerIndex] +
            ((pointDistances[upperIndex] - pointDistances[lowerIndex]) * fraction)
        ).toFloat()
}
