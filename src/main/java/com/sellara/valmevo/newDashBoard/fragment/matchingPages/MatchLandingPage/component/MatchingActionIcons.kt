/*
 * Four public composables each draw a small animated icon by putting a private Canvas animation
 * inside a shared rounded, colored Box. Each animation creates a rememberInfiniteTransition whose
 * floats are read inside the Canvas draw lambda, so every frame redraws with new alpha, sweep,
 * scale or line progress. Where keyframes are used, the floats of one icon share a duration and
 * are staggered so the drawing is built in stages, holds complete, then snaps back to its start on
 * restart. The helpers drawSparkle and heartPath build the star and heart shapes in proportion to
 * the canvas size.
 */
package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.component

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Puts RotatingSynastryChart in the shared container; iconColor tints the drawing and
 * iconBackgroundColor fills the rounded box.
 */
@Composable
fun AnimatedSynastryChartIcon(
    iconBackgroundColor: Color,
    iconColor: Color,
    iconSize: Dp,
    modifier: Modifier = Modifier
) {
    AnimatedIconContainer(
        backgroundColor = iconBackgroundColor,
        iconSize = iconSize,
        modifier = modifier
    ) {
        RotatingSynastryChart(color = iconColor)
    }
}

@Composable
fun AnimatedInsightsIcon(
    iconBackgroundColor: Color,
    iconColor: Color,
    iconSize: Dp,
    modifier: Modifier = Modifier
) {
    AnimatedIconContainer(
        backgroundColor = iconBackgroundColor,
        iconSize = iconSize,
        modifier = modifier
    ) {
        BlinkingStars(color = iconColor)
    }
}

@Composable
fun AnimatedLoveMeterIcon(
    iconBackgroundColor: Color,
    iconColor: Color,
    iconSize: Dp,
    modifier: Modifier = Modifier
) {
    AnimatedIconContainer(
        backgroundColor = iconBackgroundColor,
        iconSize = iconSize,
        modifier = modifier
    ) {
        FillingHeart(color = iconColor)
    }
}

@Composable
fun AnimatedCompatibilityIcon(
    iconBackgroundColor: Color,
    iconColor: Color,
    iconSize: Dp,
    modifier: Modifier = Modifier
) {
    AnimatedIconContainer(
        backgroundColor = iconBackgroundColor,
        iconSize = iconSize,
        modifier = modifier
    ) {
        FillingCompatibilityGraph(color = iconColor)
    }
}

/**
 * The caller's modifier comes first, so its settings are applied before the fixed iconSize; clip
 * runs before background so the fill takes the 14dp rounded shape, and the content is centered
 * inside.
 */
@Composable
private fun AnimatedIconContainer(
    backgroundColor: Color,
    iconSize: Dp,
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier
            .size(iconSize)
            .clip(RoundedCornerShape(14.dp))
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

@Composable
private fun RotatingSynastryChart(color: Color) {
    val transition = rememberInfiniteTransition(label = "synastryChart")
    // Stages within the 3900 ms cycle: outer circle fades in over 0–700 ms, dots over 650–1250,
    // inner circle over 1200–1650, lines grow over 1650–3050, and everything then holds until
    // restart.
    val circleAlpha by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 3900
                0f at 0
                1f at 700
                // Holding 1 until the last millisecond keeps the value full for the rest of the
                // cycle; without it the value would not stay complete while later stages play.
                1f at 3899
            },
            repeatMode = RepeatMode.Restart
        ),
        label = "synastryCircleAlpha"
    )
    val dotsAlpha by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 3900
                0f at 0
                0f at 650
                1f at 1250
                1f at 3899
            },
            repeatMode = RepeatMode.Restart
        ),
        label = "synastryDotsAlpha"
    )
    val innerCircleAlpha by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 3900
                0f at 0
                0f at 1200
                1f at 1650
                1f at 3899
            },
            repeatMode = RepeatMode.Restart
        ),
        label = "synastryInnerCircleAlpha"
    )
    val linesProgress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 3900
                0f at 0
                0f at 1650
                1f at 3050
                1f at 3899
            },
            repeatMode = RepeatMode.Restart
        ),
        label = "synastryLinesProgress"
    )

    Canvas(modifier = Modifier.fillMaxSize()) {
        val center = this.center
        // Sizes scale with the smaller canvas side: for a 48 px canvas the outer radius is 14.88
        // px and the dots sit on a ring of 0.78 × 14.88 ≈ 11.6 px.
        val radius = (size.minDimension * 0.31f)
        val innerRadius = size.minDimension * 0.17f
        val strokeWidth = 1.6.dp.toPx()

        // Angles start at -PI/2, the top of the circle since canvas y grows downward, and step 72
        // degrees clockwise, giving five evenly spaced points.
        val outerPoints = List(5) { index ->
            val angle = (-PI / 2.0) + index * (2.0 * PI / 5.0)
            Offset(
                x = center.x + radius * 0.78f * cos(angle).toFloat(),
                y = center.y + radius * 0.78f * sin(angle).toFloat()
            )
        }

        // Eight points every 45 degrees at 0.76 of innerRadius; only indices 0, 1, 3 and 6 are
        // used, as endpoints of the lines below.
        val innerPoints = List(8) { index ->
            val angle = (-PI / 2.0) + index * (2.0 * PI / 8.0)
            Offset(
                x = center.x + innerRadius * 0.76f * cos(angle).toFloat(),
                y = center.y + innerRadius * 0.76f * sin(angle).toFloat()
            )
        }

        drawCircle(
            color = color.copy(alpha = circleAlpha),
            radius = radius,
            center = center,
            style = Stroke(width = strokeWidth)
        )

        outerPoints.forEachIndexed { index, point ->
            drawCircle(
                color = color.copy(alpha = dotsAlpha * 0.58f),
                radius = if (index == 0) 1.35.dp.toPx() else 1.dp.toPx(),
                center = point
            )
        }
        drawCircle(
            color = color.copy(alpha = innerCircleAlpha),
            radius = innerRadius,
            center = center,
            style = Stroke(width = 0.8.dp.toPx())
        )

        val innerLinePairs = listOf(0 to 3, 3 to 6, 6 to 1)
        val animatedLineCount = linesProgress * innerLinePairs.size
        innerLinePairs.forEachIndexed { index, pair ->
            val fraction = (animatedLineCount - index).coerceIn(0f, 1f)
            if (fraction > 0f) {
                val start = innerPoints[pair.first]
                val end = innerPoints[pair.second]
                // The end point is interpolated linearly from start toward the target point by
                // fraction, so each line grows out of its first point.
                drawLine(
                    color = color,
                    start = start,
                    end = Offset(
                        x = start.x + (end.x - start.x) * fraction,
                        y = start.y + (end.y - start.y) * fraction
                    ),
                    strokeWidth = 0.7.dp.toPx()
                )
            }
        }
    }
}

@Composable
private fun BlinkingStars(color: Color) {
    val transition = rememberInfiniteTransition(label = "insightsStars")
    // With RepeatMode.Reverse the glow runs 0.1 to 1 and back, each direction taking 850 ms.
    val glow by transition.animateFloat(
        initialValue = 0.1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(850),
            repeatMode = RepeatMode.Reverse
        ),
        label = "insightsGlow"
    )

    Canvas(modifier = Modifier.fillMaxSize()) {
        drawSparkle(
            center = Offset(size.width * 0.42f, size.height * 0.50f),
            radius = size.minDimension * 0.19f,
            color = color.copy(alpha = glow)
        )
        // This star's alpha moves opposite to the glow: at glow 0.1 it is 0.91, at glow 1 it is
        // 0.1, so it brightens while the large star dims.
        drawSparkle(
            center = Offset(size.width * 0.65f, size.height * 0.34f),
            radius = size.minDimension * 0.09f,
            color = color.copy(alpha = 1f - (glow * 0.9f))
        )
        // This star follows the glow, ranging from 0.19 at glow 0.1 to 1.0 at glow 1.
        drawSparkle(
            center = Offset(size.width * 0.67f, size.height * 0.64f),
            radius = size.minDimension * 0.10f,
            color = color.copy(alpha = 0.1f + (glow * 0.9f))
        )
    }
}

@Composable
private fun FillingHeart(color: Color) {
    val transition = rememberInfiniteTransition(label = "loveHeart")
    val fill by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 2800
                0f at 0
                1f at 1500
                1f at 2799
            },
            repeatMode = RepeatMode.Restart
        ),
        label = "heartFill"
    )
    // Initial and target values are both 1; the keyframes alone make the beat, which starts only
    // once the fill completes at 1500 ms: up to 1.14, down to 0.96, up to 1.07, settling at 1 by
    // 2360 ms.
    val pulse by transition.animateFloat(
        initialValue = 1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 2800
                1f at 0
                1f at 1500
                1.14f at 1740
                0.96f at 1940
                1.07f at 2130
                1f at 2360
                1f at 2799
            },
            repeatMode = RepeatMode.Restart
        ),
        label = "heartPulse"
    )

    // graphicsLayer scales around the layer's center by default, so the heart pulses in place
    // without changing layout size.
    Canvas(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer {
                scaleX = pulse
                scaleY = pulse
            }
    ) {
        val heartPath = heartPath(size)
        // fillHeight is the top of the clip window. On a 100 px canvas the heart square is 62 px
        // starting at y 19, so its bottom tip is at 19 + 0.84 × 62 ≈ 71; fill shows only once fill
        // exceeds about 0.29.
        val fillHeight = size.height * (1f - fill)

        clipRect(
            left = 0f,
            top = fillHeight,
            right = size.width,
            bottom = size.height,
            clipOp = ClipOp.Intersect
        ) {
            drawPath(
                path = heartPath,
                color = color.copy(alpha = 0.8f)
            )
        }
        // The outline is drawn after the clipped fill so the stroke stays visible on top at every
        // fill level.
        drawPath(
            path = heartPath,
            color = color,
            style = Stroke(width = 2.dp.toPx())
        )
    }
}

@Composable
private fun FillingCompatibilityGraph(color: Color) {
    val transition = rememberInfiniteTransition(label = "compatibilityGraph")
    // Stages in the 2900 ms cycle: the main wedge sweeps open over 0–1400 ms, the highlighted
    // segment grows over 1450–1850, and it pulses out and back between 1850 and 2500.
    val graphFill by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 2900
                0f at 0
                1f at 1400
                1f at 2899
            },
            repeatMode = RepeatMode.Restart
        ),
        label = "graphFill"
    )
    val segmentFill by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 2900
                0f at 0
                0f at 1450
                1f at 1850
                1f at 2899
            },
            repeatMode = RepeatMode.Restart
        ),
        label = "graphSegmentFill"
    )
    val segmentPulse by transition.animateFloat(
        initialValue = 0f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 2900
                0f at 0
                0f at 1850
                1f at 2160
                0f at 2500
                0f at 2899
            },
            repeatMode = RepeatMode.Restart
        ),
        label = "graphSegmentPulse"
    )

    Canvas(modifier = Modifier.fillMaxSize()) {
        val pieSize = size.minDimension * 0.52f
        val topLeft = Offset(
            x = (size.width - pieSize) / 2f,
            y = (size.height - pieSize) / 2f
        )
        val arcSize = Size(pieSize, pieSize)
        // Angles are degrees clockwise from three o'clock. At full fill the wedge spans -15 to 270
        // degrees, leaving a 75 degree gap from -90 to -15; the segment, starting at -90 and
        // sweeping at most 65 degrees, ends at -25 inside that gap.
        val startAngle = -15f

        drawArc(
            color = color.copy(alpha = 0.85f),
            startAngle = startAngle,
            sweepAngle = 285f * graphFill,
            useCenter = true,
            topLeft = topLeft,
            size = arcSize
        )

        // Skips the segment while its sweep would be zero.
        if (segmentFill > 0f) {
            // outwardBase enlarges the segment's oval by up to 3dp; subtracting half of it from
            // topLeft keeps the larger oval centered before the outward shift. At pulse 0 the
            // shift is still 1.5dp each way, so the segment always sits slightly apart.
            val outwardBase = 3.dp.toPx() * segmentPulse
            // Shifts the highlighted segment up and to the right as it pulses
            val outward = Offset(
                x = 1.5.dp.toPx() + 2.5.dp.toPx() * segmentPulse,
                y = -(1.5.dp.toPx() + 2.dp.toPx() * segmentPulse)
            )
            val primarySweep = 65f * segmentFill
            drawArc(
                color = color,
                startAngle = -90f,
                sweepAngle = primarySweep,
                useCenter = true,
                topLeft = topLeft - Offset(outwardBase / 2f, outwardBase / 2f) + outward,
                size = Size(pieSize + outwardBase, pieSize + outwardBase)
            )
        }

        // useCenter = false strokes only the rim of the main wedge with no radius lines, and it is
        // drawn last so it lies over both fills with a sweep matching the fill.
        drawArc(
            color = color,
            startAngle = startAngle,
            sweepAngle = 285f * graphFill,
            useCenter = false,
            topLeft = topLeft,
            size = arcSize,
            style = Stroke(width = 2.dp.toPx())
        )

    }
}

/**
 * Four quadratic curves run top, right, bottom, left and back to top, each with its control point
 * at the center, pulling the edges inward into a four-pointed star whose tips lie radius away from
 * center.
 */
private fun DrawScope.drawSparkle(center: Offset, radius: Float, color: Color) {
    val sparklePath = Path().apply {
        moveTo(center.x, center.y - radius)
        quadraticBezierTo(center.x, center.y, center.x + radius, center.y)
        quadraticBezierTo(center.x, center.y, center.x, center.y + radius)
        quadraticBezierTo(center.x, center.y, center.x - radius, center.y)
        quadraticBezierTo(center.x, center.y, center.x, center.y - radius)
        close()
    }
    drawPath(path = sparklePath, color = color)
}

/**
 * The heart fits a square 62% of the smaller canvas side, centered; points are fractions of that
 * side. It starts at the bottom tip (0.50, 0.84), curves up the left lobe to (0.08, 0.34), into
 * the top dip at (0.50, 0.31), then mirrors the right lobe about x = 0.50 back to the tip.
 */
private fun heartPath(size: androidx.compose.ui.geometry.Size): Path {
    val pathLength = size.minDimension * 0.62f
    val left = (size.width - pathLength) / 2f
    val top = (size.height - pathLength) / 2f

    return Path().apply {
        moveTo(left + pathLength * 0.50f, top + pathLength * 0.84f)
        cubicTo(
            left + pathLength * 0.38f, top + pathLength * 0.75f,
            left + pathLength * 0.08f, top + pathLength * 0.57f,
            left + pathLength * 0.08f, top + pathLength * 0.34f
        )
        cubicTo(
            left + pathLength * 0.08f, top + pathLength * 0.12f,
            left + pathLength * 0.36f, top + pathLength * 0.10f,
            left + pathLength * 0.50f, top + pathLength * 0.31f
        )
        cubicTo(
            left + pathLength * 0.64f, top + pathLength * 0.10f,
            left + pathLength * 0.92f, top + pathLength * 0.12f,
            left + pathLength * 0.92f, top + pathLength * 0.34f
        )
        cubicTo(
            left + pathLength * 0.92f, top + pathLength * 0.57f,
            left + pathLength * 0.62f, top + pathLength * 0.75f,
            left + pathLength * 0.50f, top + pathLength * 0.84f
        )
        close()
    }
}
