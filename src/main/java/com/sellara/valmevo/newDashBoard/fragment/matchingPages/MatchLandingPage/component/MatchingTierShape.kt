/*
 * Defines a Compose Shape with a raised tab over the left part of its top edge and a curved step
 * down to a lower shoulder on the right. roundBottom chooses between square and rounded bottom
 * corners. Every measurement comes from the size and density passed to createOutline, so the
 * outline adapts to whatever size it is laid out at.
 */
package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.component

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.min

class MatchingTierShape(
    private val roundBottom: Boolean = false,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val r = with(density) { 8.dp.toPx() }
        val overlap = with(density) { 38.dp.toPx() }
        val width = size.width
        val height = size.height
        // The step depth is 38dp, capped at 40% of the height: a 60dp-high shape gets a 24dp step,
        // and a 200dp-high one gets the full 38dp.
        val notch = min(overlap, height * 0.40f)
        val inset = if (roundBottom) r * 2f else 0f
        val bodyBottom = height - inset

        // Raised tab on the left half, curving down to a lower shoulder on the right
        val path =
            Path().apply {
                moveTo(0f, bodyBottom)
                lineTo(0f, r * 2.4f)
                // The path uses absolute left and right coordinates and never reads
                // layoutDirection, so the tab stays on the left in both directions.
                cubicTo(0f, r, r, 0f, r * 3f, 0f)
                lineTo(width * 0.48f, 0f)
                cubicTo(width * 0.55f, 0f, width * 0.59f, notch, width * 0.68f, notch)
                lineTo(width - r * 2f, notch)
                cubicTo(width - r, notch, width, notch + r, width, notch + r * 2f)
                lineTo(width, bodyBottom)
                // With roundBottom, the straight sides stop 16dp (2r) above the bottom and
                // quadratic curves round both lower corners.
                if (roundBottom) {
                    quadraticBezierTo(width, height, width - inset, height)
                    lineTo(inset, height)
                    quadraticBezierTo(0f, height, 0f, height - inset)
                } else {
                    lineTo(width, height)
                    lineTo(0f, height)
                }
                close()
            }
        return Outline.Generic(path)
    }
}
