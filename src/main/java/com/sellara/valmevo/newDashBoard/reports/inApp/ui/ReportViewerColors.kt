/*
 * Supplies theme-derived report colours and a background modifier that paints a solid fill, then
 * repeats a 150 dp doodle tile across the whole area. The cached drawing lambda steps through tile
 * origins row by row, placing star outlines, rings and dots at tile-unit positions.
 * reportThemeColors picks one of two theme colour sets from a flag.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.theme.AppTheme
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors

/** Report palette built from the current theme colours. */
val ReportColors: ReportPalette
    /**
     * Read from the composition local on each access, so it only works inside composition.
     */
    @Composable
    get() = ReportPalette(LocalCustomThemeColors.current)

/** Fills with the report background and tiles a motif of sparkles, rings and dots behind the content. */
@Composable
fun Modifier.reportBackground(): Modifier {
    val colors = ReportColors
    val pattern = colors.pattern
    // Keyed on pattern, so the lambda is rebuilt only when the pattern colour changes; the tile
    // size is still recomputed from density on every draw.
    val tiledDoodles = remember(pattern) {
        { scope: DrawScope ->
            val tile = with(scope) { 150.dp.toPx() }
            // Coordinates below are in a 150-unit tile space and scale maps them to pixels, e.g.
            // at density 2 the tile is 300 px and scale is 2, so at(24, 18) is origin plus (48,
            // 36).
            val scale = tile / 150f
            val stroke = Stroke(width = with(scope) { 1.3f.dp.toPx() })
            var y = 0f
            while (y < scope.size.height) {
                var x = 0f
                while (x < scope.size.width) {
                    val origin = Offset(x, y)
                    fun at(u: Float, v: Float) = Offset(origin.x + u * scale, origin.y + v * scale)

                    // sparkles
                    drawSparkle(scope, at(24f, 18f), 7f * scale, pattern, stroke)
                    drawSparkle(scope, at(118f, 80f), 6f * scale, pattern, stroke)
                    // rings
                    scope.drawCircle(pattern, 7f * scale, at(104f, 36f), style = stroke)
                    scope.drawCircle(pattern, 8f * scale, at(66f, 101f), style = stroke)
                    scope.drawCircle(pattern, 5f * scale, at(20f, 132f), style = stroke)
                    // dots
                    scope.drawCircle(pattern, 1.7f * scale, at(126f, 108f))
                    scope.drawCircle(pattern, 1.5f * scale, at(32f, 92f))
                    scope.drawCircle(pattern, 1.3f * scale, at(72f, 30f))

                    x += tile
                }
                y += tile
            }
        }
    }
    return this.background(colors.background).drawBehind(tiledDoodles)
}

private fun drawSparkle(scope: DrawScope, center: Offset, radius: Float, color: Color, stroke: Stroke) {
    val path = Path()
    val points = 8
    for (i in 0 until points) {
        val angle = Math.toRadians(i * 360.0 / points - 90.0)
        // Even points use the full radius and odd points 35% of it, so eight points make a
        // four-pointed star whose first tip points straight up.
        val r = if (i % 2 == 0) radius else radius * 0.35f
        val x = center.x + kotlin.math.cos(angle).toFloat() * r
        val y = center.y + kotlin.math.sin(angle).toFloat() * r
        if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
    }
    path.close()
    scope.drawPath(path, color, style = stroke)
}

fun reportThemeColors(cosmic: Boolean): CustomThemeColors =
    if (cosmic) AppTheme.cosmicCustomColors else AppTheme.lightCustomColors
