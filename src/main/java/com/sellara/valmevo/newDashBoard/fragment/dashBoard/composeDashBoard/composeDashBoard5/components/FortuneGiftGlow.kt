/*
 * Draws a pulsing starburst: fourteen tapered rays filled by one shared radial gradient, then a
 * soft disc painted on top, both around center. glowPulse scales the radii and every color's
 * alpha, so at 0 all stops are transparent; whiteHighlight swaps the gold palette for white.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import kotlin.math.cos
import kotlin.math.sin

internal fun DrawScope.drawFortuneGiftGlow(
    center: Offset,
    glowSize: Dp,
    glowPulse: Float,
    rotation: Float,
    whiteHighlight: Boolean = false
) {
    // Ray bases sit at 0.42 glowSize, inside the later disc (at least 0.72 glowSize), which hides
    // them.
    val innerRadius = glowSize.toPx() * 0.42f
    // Example: glowSize 100px and glowPulse 1 give 110px, so long ray tips reach 127.6px and short
    // ones 103.4px.
    val outerRadius = glowSize.toPx() * (1.02f + glowPulse * 0.08f)
    // Its radius, 1.18 × outerRadius, lies just past the long tips at 1.16×, so tips fade out
    // instead of being cut.
    val brush = Brush.radialGradient(
        colors = if (whiteHighlight) {
            listOf(
                Color.White.copy(alpha = 0.52f * glowPulse),
                Color(0xFFFFFDF2).copy(alpha = 0.30f * glowPulse),
                Color.Transparent
            )
        } else {
            listOf(
                Color(0xFFFFD447).copy(alpha = 0.34f * glowPulse),
                Color(0xFFFFECA0).copy(alpha = 0.20f * glowPulse),
                Color.Transparent
            )
        },
        center = center,
        radius = outerRadius * 1.18f
    )
    // Rays around the center, alternating long/wide and short/narrow.
    val rayCount = 14
    repeat(rayCount) { index ->
        val baseAngle = (-Math.PI / 2.0) + (2.0 * Math.PI * index / rayCount)
        // rotation is given in degrees.
        val adjustedAngle = baseAngle + rotation * Math.PI / 180.0
        // Each ray is a trapezoid that widens outward: ±0.055 rad at innerRadius, ±halfWidth at
        // its tip.
        val halfWidth = if (index % 2 == 0) 0.13 else 0.10
        val radius = outerRadius * if (index % 2 == 0) 1.16f else 0.94f
        val path = Path().apply {
            moveTo(
                center.x + (cos(adjustedAngle - 0.055) * innerRadius).toFloat(),
                center.y + (sin(adjustedAngle - 0.055) * innerRadius).toFloat()
            )
            lineTo(
                center.x + (cos(adjustedAngle - halfWidth) * radius).toFloat(),
                center.y + (sin(adjustedAngle - halfWidth) * radius).toFloat()
            )
            lineTo(
                center.x + (cos(adjustedAngle + halfWidth) * radius).toFloat(),
                center.y + (sin(adjustedAngle + halfWidth) * radius).toFloat()
            )
            lineTo(
                center.x + (cos(adjustedAngle + 0.055) * innerRadius).toFloat(),
                center.y + (sin(adjustedAngle + 0.055) * innerRadius).toFloat()
            )
            close()
        }
        drawPath(path, brush)
    }

    // Drawn after the rays, so it covers their bases; at glowSize 100px it is 72px at pulse 0 and
    // 90px at pulse 1.
    val centerGlowRadius = glowSize.toPx() * (0.72f + 0.18f * glowPulse)
    drawCircle(
        brush = Brush.radialGradient(
            colors = if (whiteHighlight) {
                listOf(
                    Color.White.copy(alpha = 0.82f * glowPulse),
                    Color(0xFFFFFDF5).copy(alpha = 0.62f * glowPulse),
                    Color(0xFFFFF2C7).copy(alpha = 0.30f * glowPulse),
                    Color.Transparent
                )
            } else {
                listOf(
                    Color(0xFFFFF9D6).copy(alpha = 0.48f * glowPulse),
                    Color(0xFFFFE477).copy(alpha = 0.38f * glowPulse),
                    Color(0xFFFFB300).copy(alpha = 0.20f * glowPulse),
                    Color.Transparent
                )
            },
            center = center,
            radius = centerGlowRadius
        ),
        radius = centerGlowRadius,
        center = center
    )
}
