package com.sellara.valmevo.newDashBoard.reports.inApp.ui.curl

import androidx.compose.ui.geometry.Offset

/**
 * Computes the geometric regions of a 2D paper-curl effect pulled from a page corner.
 *
 * - The crease is the perpendicular bisector of the segment corner -> finger.
 * - The crease divides the page:
 *     - PageA: region on the finger side of the crease (remaining part of the current page).
 *     - PageB: region on the corner side of the crease (the part visibly lifted).
 *     - PageC: reflection of PageB across the crease, clipped to the page.
 */
object PageCurlGeometry {

    /**
     * @param width canvas width in px
     * @param height canvas height in px
     * @param corner canvas-space point of the pulled corner
     * @param finger canvas-space point where the pull is currently held
     *
     * All polygons are returned in canvas-space screen coordinates with (0, 0)
     * at the top-left corner, matching Compose's Canvas.
     * Returns null when the pull is shorter than [MIN_PULL].
     */
    fun compute(width: Float, height: Float, corner: Offset, finger: Offset): CurlShape? {
        val d = finger - corner
        val dist = d.getDistance()
        // Guards the normalisation below, since a zero-length pull would divide by zero. Pulls
        // under one pixel produce no shape.
        if (dist < MIN_PULL) return null

        val nx = d.x / dist
        val ny = d.y / dist
        val normal = Offset(nx, ny)
        val mid = Offset((corner.x + finger.x) / 2f, (corner.y + finger.y) / 2f)
        // The crease is the line normal·x = c. The normal points from corner toward finger, so the
        // finger side has normal·x ≥ c. For example, a 100×100 page with corner (100,100) and
        // finger (60,100) gives normal (-1,0), c = -80 and crease x = 80.
        val c = dot(normal, mid)

        val pageRect = listOf(
            Offset(0f, 0f),
            Offset(width, 0f),
            Offset(width, height),
            Offset(0f, height),
        )

        val pageA = clip(pageRect, nx, ny, c)
        // The negated half-plane keeps the corner side. Points on the crease pass both tests, so A
        // and B share that edge.
        val pageB = clip(pageRect, -nx, -ny, -c)
        // Reflection lays the lifted flap over the finger side. In the example x = 100 maps to x =
        // 60, the finger. The flap may overhang the page, hence the clip.
        val pageCRaw = pageB.map { mirror(it, normal, c) }
        val pageC = clipToPage(pageCRaw, width, height)

        return CurlShape(pageA, pageB, pageC, mid, normal, dist)
    }

    /** Reflects [p] across the line `normal · x = c`. */
    private fun mirror(p: Offset, normal: Offset, c: Float): Offset {
        val v = dot(normal, p) - c
        return Offset(p.x - 2f * v * normal.x, p.y - 2f * v * normal.y)
    }

    private fun clipToPage(polygon: List<Offset>, w: Float, h: Float): List<Offset> {
        var poly = polygon
        // x >= 0
        poly = clip(poly, 1f, 0f, 0f)
        // x <= w
        poly = clip(poly, -1f, 0f, -w)
        // y >= 0
        poly = clip(poly, 0f, 1f, 0f)
        // y <= h
        poly = clip(poly, 0f, -1f, -h)
        return poly
    }

    /** Sutherland–Hodgman clip: keep points P with (nx*x + ny*y - c) >= 0. */
    private fun clip(polygon: List<Offset>, nx: Float, ny: Float, c: Float): List<Offset> {
        if (polygon.isEmpty()) return polygon
        val out = ArrayList<Offset>(polygon.size + 2)
        for (i in polygon.indices) {
            val curr = polygon[i]
            // Wraps around to close the last edge back to the first vertex.
            val next = polygon[(i + 1) % polygon.size]
            val currDot = nx * curr.x + ny * curr.y - c
            val nextDot = nx * next.x + ny * next.y - c
            val currIn = currDot >= 0f
            val nextIn = nextDot >= 0f
            if (currIn) out += curr
            if (currIn != nextIn) {
                // The signs differ here, so the denominator is nonzero and t lies in [0, 1].
                val t = currDot / (currDot - nextDot)
                out += Offset(
                    curr.x + (next.x - curr.x) * t,
                    curr.y + (next.y - curr.y) * t,
                )
            }
        }
        return out
    }

    private fun dot(a: Offset, b: Offset): Float = a.x * b.x + a.y * b.y

    private const val MIN_PULL = 1f
}
