package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs

/**
 * Line height is 1.2 times the font size, for example 12 gives 14.4sp.
 */
@Composable
private fun CaptionText(text: String, size: Int, color: Color, modifier: Modifier) = Text(
    text,
    modifier,
    color = color,
    fontSize = size.sp,
    fontFamily = bodyFont,
    textAlign = TextAlign.Center,
    lineHeight = (size * 1.2f).sp,
    maxLines = 2,
    overflow = TextOverflow.Ellipsis
)

// Small crown badge: a filled circle with a swaying crown on top; while the banner is
// visible, a pulsing ring and two sparkles animate around the circle.
@Composable
private fun PremiumMark(iconColor: Color, circleColor: Color, modifier: Modifier) {
    val animated = LocalBannerVisible.current
    // Pulse phase in [0, 1) driving the ring and the sparkles.
    val t = if (animated) {
        val infinite = rememberInfiniteTransition(label = "crown")
        val phase by infinite.animateFloat(
            0f,
            1f,
            infiniteRepeatable(tween(1900, easing = LinearEasing)),
            label = "crownT"
        )
        phase
    } else 0f
    // Crown rotation in degrees.
    val sway = if (animated) {
        val swayTransition = rememberInfiniteTransition(label = "crownSway")
        val angle by swayTransition.animateFloat(
            -9f,
            9f,
            infiniteRepeatable(tween(1200, easing = FastOutSlowInEasing), RepeatMode.Reverse),
            label = "sway"
        )
        angle
    } else 0f
    Box(modifier.size(28.dp), contentAlignment = Alignment.Center) {
        Canvas(Modifier.fillMaxSize()) {
            val c = center
            val r = 9.dp.toPx()
            // Each 1900 ms cycle, the ring grows from r to 1.5r while its alpha drops from 0.5 to
            // 0.
            if (animated) {
                // Expanding, fading ring.
                drawCircle(
                    circleColor.copy(alpha = (1f - t) * 0.5f),
                    radius = (t * 0.5f + 1f) * r,
                    center = c,
                    style = Stroke(1.5.dp.toPx())
                )
                // Two sparkles (offsets in dp) at opposite phases, brightest mid-cycle.
                for ((offset, phase) in listOf(Offset(-10f, -8f) to t, Offset(10f, 10f) to (t + 0.5f) % 1f)) {
                    // Alpha peaks at mid-cycle and falls to zero at both ends. For example, phase
                    // 0.5 gives 1, 0.25 gives 0.5, and 0 gives 0. The second sparkle is offset by
                    // half a cycle, so one is always fading in while the other fades out.
                    val a = 1f - abs(phase - 0.5f) * 2f
                    if (a > 0f) {
                        drawSparkle(
                            c + Offset(offset.x.dp.toPx(), offset.y.dp.toPx()),
                            3.5.dp.toPx() * a,
                            circleColor.copy(alpha = a),
                            phase * 45f
                        )
                    }
                }
            }
            // Drawn after the ring and sparkles, so the solid circle covers whatever part of them
            // falls inside r.
            drawCircle(circleColor, radius = r, center = c)
        }
        Canvas(
            Modifier
                .size(10.dp)
                .graphicsLayer {
                    rotationZ = sway
                    // The pivot sits near the bottom centre, so the crown rocks on its base rather
                    // than spinning about its middle.
                    transformOrigin = TransformOrigin(.5f, .9f)
                }
        ) { drawCrown(iconColor, filled = true) }
    }
}

internal fun DrawScope.drawCrown(color: Color, filled: Boolean = false) {
    // Uses a 24-unit grid scaled by width only, so the height of the canvas is ignored.
    val u = size.width / 24f
    val path = Path().apply {
        moveTo(3f * u, 8f * u)
        lineTo(7.5f * u, 12f * u)
        lineTo(12f * u, 5f * u)
        lineTo(16.5f * u, 12f * u)
        lineTo(21f * u, 8f * u)
        lineTo(19f * u, 19f * u)
        lineTo(5f * u, 19f * u)
        close()
    }
    if (filled) drawPath(path, color, style = Fill)
    // The rounded stroke draws over the fill and softens the crown's points.
    drawPath(path, color, style = Stroke(2f * u, cap = StrokeCap.Round, join = StrokeJoin.Round))
}

private fun DrawScope.drawSparkle(center: Offset, r: Float, color: Color, degrees: Float) {
    val s = drawContext.size
    drawContext.canvas.save()
    try {
        // Rotates about the sparkle's own centre, up to 45 degrees per cycle.
        drawContext.transform.rotate(degrees, center)
        val p = Path().apply {
            moveTo(center.x, center.y - r); lineTo(center.x + r * .3f, center.y - r * .3f)
            lineTo(center.x + r, center.y); lineTo(center.x + r * .3f, center.y + r * .3f)
            lineTo(center.x, center.y + r); lineTo(center.x - r * .3f, center.y + r * .3f)
            lineTo(center.x - r, center.y); lineTo(center.x - r * .3f, center.y - r * .3f); close()
        }
        drawPath(p, color)
    } finally {
        // Restores the saved canvas state so the sparkle's rotation never carries over into later
        // draws, and puts back the size read before drawing.
        drawContext.canvas.restore(); drawContext.size = s
    }
}
