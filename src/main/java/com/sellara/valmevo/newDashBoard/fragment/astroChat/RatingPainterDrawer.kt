/*
 * Draws a small badge at the bottom-left of the draw area: a circle in the theme's divider colour
 * with the painter drawn over it at 40% alpha. As a Function1 from DrawScope to Unit, an instance
 * can be passed wherever a draw lambda is expected.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.theme.CustomThemeColors

internal class RatingPainterDrawer(
    private val dynamicColors: CustomThemeColors,
    private val painter: Painter,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        drawScope.apply {
            val centerX = 24.dp.toPx()
            val centerY = 25.dp.toPx()
            val f = 2f
            val dp = centerX / f
            // The downward shift puts y = 12dp on the bottom edge. At density 1 with a 100px area,
            // height is 88 and the circle centre lands at (12, 100).
            val height = size.height - dp
            val dynamicThemeColors: CustomThemeColors = dynamicColors
            val cachedPainterState: Painter = painter
            drawContext.transform.translate(0f, height)
            try {
                // The radius is 12.5dp, just wider than half the 24dp square the painter fills.
                drawCircle(
                    color = dynamicThemeColors.dividerColor,
                    radius = centerY / f,
                    center = Offset(dp, dp)
                )
                cachedPainterState.apply {
                    draw(
                        size = Size(
                            width = centerX,
                            height = centerX
                        ),
                        alpha = 0.4f
                    )
                }
            } finally {
                // Undoing the translation in finally restores the transform for later drawing,
                // even if a draw call throws.
                drawContext.transform.translate(-0f, -height)
            }
        }
    }
}
