/*
 * Draws a seven-node, U-shaped journey track on a Canvas. The track is filled with a gradient up
 * to a point set by the completed steps and a progress ratio, and step labels and a clickable,
 * animated gift are laid over it. Node positions are worked out in dp from the box size, scaled to
 * pixels, and flattened into one polyline (top row, sampled curve, bottom row). Both the progress
 * stroke and the glowing endpoint measure their position along that polyline by arc length. Two
 * infinite transitions drive the pulse, ray rotation and sparkle phase, while a coroutine loop
 * moves two Animatables that the gift glow and the gift image both read.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyPathStep
import kotlinx.coroutines.delay
import kotlin.math.abs

/**
 * Input beyond seven steps is dropped. Placeholders are never completed, so with fewer than seven
 * steps, progress can reach at most the last real step.
 */
@Composable
fun SolarReturnFortuneProgressBar(
    progressPercent: Float,
    targetProgressPercent: Float,
    steps: List<FortuneJourneyPathStep>,
    modifier: Modifier = Modifier,
    onGiftClick: () -> Unit = {}
) {
    // Always shows 7 nodes, padding with ellipsis placeholders
    val displaySteps = run {
        val actual = steps.take(7)
        val placeholdersNeeded = 7 - actual.size
        // The result is empty when seven or more steps are given, because the count is coerced to
        // zero.
        val placeholders = List(placeholdersNeeded.coerceAtLeast(0)) { i ->
            FortuneJourneyPathStep(
                id = "EMPTY_$i",
                title = "...",
                isCompleted = false,
                isEllipsis = true
            )
        }
        actual + placeholders
    }

    // This is a ratio clamped to 0..1, and a non-positive target yields 0. For example, 30 out of
    // 120 gives 0.25, and 150 out of 120 is clamped to 1.
    val progressFraction = if (targetProgressPercent > 0f) {
        (progressPercent / targetProgressPercent).coerceIn(0f, 1f)
    } else 0f

    // The Canvas glow and the Image both read these values, so the glow under the gift bounces
    // along with it.
    val giftOffsetY = remember { Animatable(0f) }
    val giftRotation = remember { Animatable(0f) }
    val density = LocalDensity.current

    val glowTransition = rememberInfiniteTransition(label = "solarJourneyGlow")
    // The pulse runs between 0.75 and 1 every 700 ms and reverses each time. drawSolarEndpointGlow
    // rescales this same range to its size boost.
    val glowAlpha by glowTransition.animateFloat(
        initialValue = 0.75f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(700), RepeatMode.Reverse),
        label = "solarJourneyGlowPulse"
    )
    val giftRayRotation by glowTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(6000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "solarJourneyGiftRayRotation"
    )
    // The sparkle phase restarts from 0 to 1 every second, and each sparkle shifts it by its own
    // offset.
    val sparkleAnim = rememberInfiniteTransition(label = "solarJourneySparkles")
    val sparkleTime by sparkleAnim.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "solarJourneySparklePhase"
    )

    // Gift bounces, then wiggles twice, in an endless loop
    LaunchedEffect(Unit) {
        // The bounce height is converted to pixels once, because the Animatable holds a pixel
        // translation where negative values move up. One cycle lasts about 3.3 s: 900 ms of wait,
        // 360 ms of bounce, two 240 ms wiggles, then 1.6 s of rest.
        val bouncePx = with(density) { 6.dp.toPx() }
        while (true) {
            delay(900)
            giftOffsetY.animateTo(-bouncePx, tween(180, easing = FastOutSlowInEasing))
            giftOffsetY.animateTo(0f, tween(180, easing = FastOutSlowInEasing))
            repeat(2) {
                giftRotation.animateTo(-7f, tween(65))
                giftRotation.animateTo(7f, tween(110))
                giftRotation.animateTo(0f, tween(65))
            }
            delay(1600)
        }
    }

    val verticalPadding = 8.dp
    // The aspect ratio fixes the height from the width. For example, a width of 344dp gives a
    // height of 160dp.
    BoxWithConstraints(modifier = modifier.padding(vertical = verticalPadding).aspectRatio(2.15f)) {
        val giftSize = 40.dp
        val labelHeight = 16.dp
        val verticalGap = labelHeight / 2

        val yTop = 34.dp
        val yBottom = maxHeight - 38.dp
        val bLeft = 40.dp
        // The radius is half the vertical distance between the rows. With a height of 160dp: yTop
        // is 34, yBottom is 122, and the radius is 44dp.
        val radius = (yBottom - yTop) / 2
        // The top-right node sits one radius inside a 24dp right margin, so the outermost point of
        // the turn lands exactly on that margin. With a width of 344dp, x4 is 276dp.
        val x4 = maxWidth - 24.dp - radius
        // Three equal gaps span the top row from bLeft to x4, which is about 78.7dp each in the
        // example.
        val segment = (x4 - bLeft) / 3

        val x1 = bLeft
        val x2 = bLeft + segment
        val x3 = segment * 2f + bLeft
        val x5 = x4
        // The bottom row runs back leftward from below x4, so x7 equals x2. That leaves the bLeft
        // column on the bottom row free for the gift.
        val x6 = x4 - segment
        val x7 = x4 - segment * 2f

        val strokeWidth = 9.dp
        val activeStrokeWidth = 5.dp
        val nodeRadius = 10.dp
        val activeNodeRadius = 8.dp

        // These are dp values stored as raw floats, and the Canvas multiplies them by density to
        // get pixels.
        val nodePositions = listOf(
            Offset(x1.value, yTop.value),
            Offset(x2.value, yTop.value),
            Offset(x3.value, yTop.value),
            Offset(x4.value, yTop.value),
            Offset(x5.value, yBottom.value),
            Offset(x6.value, yBottom.value),
            Offset(x7.value, yBottom.value)
        )

        Canvas(modifier = Modifier.fillMaxSize()) {
            val d = this.density
            val scaledNodes = nodePositions.map { Offset(it.x * d, it.y * d) }
            // The track starts at the left edge on the top row, so a little progress is drawn even
            // before node 0.
            val startPoint = Offset(0f, scaledNodes.first().y)
            val endPoint = scaledNodes.last()
            val right0 = scaledNodes[3]
            val right1 = scaledNodes[4]
            // A cubic with both control points pushed 4/3 of the radius sideways bulges by about
            // one radius at t = 0.5. For example, x0 + 0.75 × (4/3)r = x0 + r, which approximates
            // a half circle.
            val ctrlX = right0.x + radius.toPx() * (4f / 3f)
            // Samples the right-hand turn as a cubic Bezier curve
            val dynamicCurve = (1..48).map { i ->
                val t = i / 48f
                val u = 1f - t
                val uu = u * u
                val ttt = t * t * t
                Offset(
                    uu * u * right0.x + 3f * uu * t * ctrlX + 3f * u * t * t * ctrlX + ttt * right1.x,
                    uu * u * right0.y + 3f * uu * t * right0.y + 3f * u * t * t * right1.y + ttt * right1.y
                )
            }
            // The polyline has 56 points: the start point, nodes 0 to 3 at indices 1 to 4, 48
            // curve samples at indices 5 to 52, then nodes 4 to 6 at 53 to 55. The last curve
            // sample coincides with node 4, which leaves one zero-length segment.
            val actualPath = listOf(startPoint) + scaledNodes.subList(0, 4) + dynamicCurve + scaledNodes.subList(4, 7)

            // The drawn track uses an exact cubic, while the sampled polyline is used only for
            // measuring distances, so the two can differ slightly on the turn.
            val visualPath = Path().apply {
                moveTo(actualPath[0].x, actualPath[0].y)
                for (i in 0..3) lineTo(scaledNodes[i].x, scaledNodes[i].y)
                cubicTo(ctrlX, right0.y, ctrlX, right1.y, right1.x, right1.y)
                for (i in 5..6) lineTo(scaledNodes[i].x, scaledNodes[i].y)
            }

            // This list holds the arc length from the start point to each polyline point and has
            // the same size as actualPath.
            val cumulativeDist = mutableListOf(0f)
            for (i in 0 until actualPath.size - 1)
                cumulativeDist.add(cumulativeDist.last() + (actualPath[i + 1] - actualPath[i]).getDistance())

            // Each node is matched to the first polyline point within 0.5 px, and index 0 is the
            // fallback when none is found. Node 4 is matched by the last curve sample, which has
            // the same distance.
            val targetDistances = scaledNodes.map { t ->
                val idx = actualPath.indexOfFirst { (it - t).getDistance() < 0.5f }.coerceAtLeast(0)
                cumulativeDist[idx]
            }

            val currentGoalIndex = displaySteps.indexOfFirst { !it.isCompleted }
            // The reached node is the one before the first incomplete step. For example, with
            // steps 0 to 2 completed, the goal index is 3 and the reached index is 2. With no
            // steps completed, it is coerced to node 0. With all completed, it is node 6.
            val reachedIndex = (if (currentGoalIndex == -1) displaySteps.lastIndex else currentGoalIndex - 1).coerceAtLeast(0)
            // The fraction scales the full distance from the start point, not the span between
            // nodes. So 0.5 with node 2 reached stops halfway along the route to node 2.
            val currentProgressDistance = targetDistances[reachedIndex] * progressFraction

            // The path walks whole segments while distance remains, then cuts the final segment by
            // the leftover ratio and stops.
            val progressPath = Path().apply {
                moveTo(actualPath[0].x, actualPath[0].y)
                var remaining = currentProgressDistance
                for (i in 0 until actualPath.size - 1) {
                    if (remaining <= 0f) break
                    val dist = (actualPath[i + 1] - actualPath[i]).getDistance()
                    if (remaining >= dist) {
                        lineTo(actualPath[i + 1].x, actualPath[i + 1].y)
                        remaining -= dist
                    } else {
                        val ratio = remaining / dist
                        lineTo(
                            actualPath[i].x + (actualPath[i + 1].x - actualPath[i].x) * ratio,
                            actualPath[i].y + (actualPath[i + 1].y - actualPath[i].y) * ratio
                        )
                        remaining = 0f
                    }
                }
            }

            // Drawing order gives each layer its outline. The 9dp inactive stroke under the 5dp
            // dark stroke leaves a 2dp border on each side. The 10dp discs under the 8dp discs
            // leave a 2dp ring.
            val inactiveColor = Color(0xFF75829C)
            val activeColor = Color(0xFF3E495E)
            val gradBrush = Brush.horizontalGradient(listOf(Color(0xFF66E7F5), Color(0xFFA7F7FF)))
            // The gift glow is drawn first, so every later path and circle paints over it.
            val giftAnchor = Offset(bLeft.toPx(), endPoint.y)
            drawFortuneGiftGlow(
                center = Offset(giftAnchor.x, giftAnchor.y + giftOffsetY.value),
                glowSize = labelHeight * 1.75f,
                glowPulse = glowAlpha,
                rotation = giftRayRotation
            )

            val giftConnectorPath = Path().apply {
                val start = endPoint
                val end = giftAnchor
                moveTo(start.x, start.y)
                // The control point lies midway between the ends and 14dp above them, so the
                // dashed connector arches upward from the last node to the gift.
                quadraticTo((start.x + end.x) / 2, start.y - 14.dp.toPx(), end.x, end.y)
            }
            drawPath(
                path = giftConnectorPath,
                color = Color(0xFFA7F7FF).copy(alpha = 0.8f),
                style = Stroke(
                    width = 1.2.dp.toPx(),
                    cap = StrokeCap.Round,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(2.dp.toPx(), 10.dp.toPx()))
                )
            )

            drawPath(visualPath, inactiveColor, style = Stroke(strokeWidth.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round))
            scaledNodes.forEach { drawCircle(inactiveColor, nodeRadius.toPx(), it) }
            drawPath(visualPath, activeColor, style = Stroke(activeStrokeWidth.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round))
            scaledNodes.forEach { drawCircle(activeColor, activeNodeRadius.toPx(), it) }

            // At zero progress a round-capped stroke is skipped entirely, so no stray dot appears
            // at the start.
            if (currentProgressDistance > 0f) {
                drawPath(progressPath, gradBrush, style = Stroke(5.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round))
            }

            // Completed nodes are repainted after the progress stroke so they stay visible on top
            // of the gradient.
            scaledNodes.forEachIndexed { index, target ->
                val fillColor = if (displaySteps[index].isCompleted) Color(0xFF86F2FC) else activeColor
                drawCircle(fillColor, activeNodeRadius.toPx(), target)
            }

            // The glowing endpoint is placed at the same arc length where the progress stroke
            // ends.
            if (currentProgressDistance > 0f) {
                drawSolarEndpointGlow(
                    center = pointAtDistance(actualPath, scaledNodes, currentProgressDistance),
                    glowAlpha = glowAlpha,
                    sparkleTime = sparkleTime
                )
            }
        }

        // Each label is 70dp wide and shifted left by 35dp, so it is centred on its node column.
        displaySteps.forEachIndexed { index, step ->
            val xOffset = when (index) {
                0 -> x1
                1 -> x2
                2 -> x3
                3 -> x4
                // Node 4 sits directly below node 3, so it shares the x4 column.
                4 -> x4
                5 -> x6
                else -> x7
            }

            // A step titled "..." also gets the larger ellipsis font, even when its flag is false.
            val isEllipsis = step.isEllipsis || step.title == "..."

            val labelText = if (step.id == "ONBOARDING") {
                stringResource(R.string.fortune_onboarding)
            } else {
                step.title
            }

            // Top-row labels are shifted up by the box padding, into the padded area above the
            // track. Bottom-row labels go below yBottom by half a label height plus 4dp.
            Text(
                text = labelText,
                modifier = Modifier
                    .offset(x = xOffset - 35.dp, y = if (index < 4) -verticalPadding else yBottom + verticalGap + 4.dp + verticalPadding)
                    .width(70.dp),
                color = Color.White.copy(alpha = 0.88f),
                fontSize = if (isEllipsis) 20.sp else 11.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                textAlign = TextAlign.Center,
                lineHeight = if (isEllipsis) 20.sp else 12.sp,
                maxLines = 2
            )
        }

        // Passing a null indication removes the press ripple while keeping the click.
        val giftInteractionSource = remember { MutableInteractionSource() }
        // The offset centres the gift on the bLeft column of the bottom row, which is the spot the
        // connector path ends at.
        val giftBaseModifier = Modifier
            .offset(x = bLeft - giftSize / 2, y = yBottom - giftSize / 2)
            .size(giftSize)
            .clickable(
                interactionSource = giftInteractionSource,
                indication = null,
                onClick = onGiftClick
            )
        Image(
            painter = painterResource(R.drawable.chat_offer_gift_box_img),
            contentDescription = "Journey completion gift",
            modifier = giftBaseModifier.graphicsLayer {
                // These animated values are read inside the graphicsLayer block, so bounce frames
                // update the layer without recomposing the surrounding content.
                translationY = giftOffsetY.value
                rotationZ = giftRotation.value
            },
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * The function walks the segments, subtracting each length, and interpolates inside the first
 * segment that holds the leftover distance. Zero-length segments are skipped. A negative target is
 * coerced to the start point, and a target past the end returns the last node.
 */
private fun pointAtDistance(path: List<Offset>, fallbackNodes: List<Offset>, targetDistance: Float): Offset {
    var remaining = targetDistance.coerceAtLeast(0f)
    for (i in 0 until path.size - 1) {
        val delta = path[i + 1] - path[i]
        val segment = delta.getDistance()
        if (remaining <= segment && segment > 0f) {
            val ratio = remaining / segment
            return Offset(
                x = path[i].x + delta.x * ratio,
                y = path[i].y + delta.y * ratio
            )
        }
        remaining -= segment
    }
    return fallbackNodes.last()
}

/**
 * Six sparkle crosses orbit the centre with staggered phases, around a radial glow and a small
 * white cross whose size follows the pulse.
 */
private fun DrawScope.drawSolarEndpointGlow(
    center: Offset,
    glowAlpha: Float,
    sparkleTime: Float
) {
    val sparkleOffsets = listOf(
        Triple(-17f, -11f, 0.00f),
        Triple(-7f, -17f, 0.18f),
        Triple(7f, -14f, 0.36f),
        Triple(17f, -6f, 0.54f),
        Triple(13f, 11f, 0.72f),
        Triple(-11f, 14f, 0.88f)
    )

    sparkleOffsets.forEachIndexed { index, (dx, dy, phase) ->
        val t = (sparkleTime + phase) % 1f
        // The fade is a triangle wave: 0 at t = 0 and t = 1, and full at t = 0.5. At t = 0.66 it
        // is 0.68.
        val sparkleFade = (1f - abs(2f * t - 1f)).coerceIn(0f, 1f)
        // Sparkles drift outward while they fade, reaching 1.35 times their base offset at the end
        // of each cycle.
        val drift = 1f + t * 0.35f
        val sparklePoint = Offset(
            x = center.x + dx.dp.toPx() * drift,
            y = center.y + dy.dp.toPx() * drift
        )
        // Even-indexed sparkles are drawn larger than odd ones.
        val sparkleSize = (if (index % 2 == 0) 2.1f else 1.4f).dp.toPx()
        // A faint, thicker cross 1.8 times the size sits under the bright white cross to give a
        // soft halo.
        drawLine(
            color = Color(0xFF75F3FF).copy(alpha = sparkleFade * 0.25f),
            start = Offset(sparklePoint.x - sparkleSize * 1.8f, sparklePoint.y),
            end = Offset(sparklePoint.x + sparkleSize * 1.8f, sparklePoint.y),
            strokeWidth = 2.dp.toPx()
        )
        drawLine(
            color = Color(0xFF75F3FF).copy(alpha = sparkleFade * 0.25f),
            start = Offset(sparklePoint.x, sparklePoint.y - sparkleSize * 1.8f),
            end = Offset(sparklePoint.x, sparklePoint.y + sparkleSize * 1.8f),
            strokeWidth = 2.dp.toPx()
        )
        drawLine(
            color = androidx.compose.ui.graphics.Color.White.copy(alpha = sparkleFade),
            start = Offset(sparklePoint.x - sparkleSize, sparklePoint.y),
            end = Offset(sparklePoint.x + sparkleSize, sparklePoint.y),
            strokeWidth = 1.dp.toPx()
        )
        drawLine(
            color = androidx.compose.ui.graphics.Color.White.copy(alpha = sparkleFade),
            start = Offset(sparklePoint.x, sparklePoint.y - sparkleSize),
            end = Offset(sparklePoint.x, sparklePoint.y + sparkleSize),
            strokeWidth = 1.dp.toPx()
        )
    }

    // This maps the pulse range 0.75..1 onto a boost of 0..1.5dp. For example, 0.875 gives 0.75,
    // which makes the glow radius 10.75dp and the cross 4.25dp.
    val pulseBoost = ((glowAlpha - 0.75f) / 0.25f).coerceIn(0f, 1f) * 1.5f
    val glowRadius = (10f + pulseBoost).dp.toPx()
    drawCircle(
        brush = Brush.radialGradient(
            colors = listOf(
                Color.White,
                Color(0xFFD9FDFF).copy(alpha = 0.95f),
                Color(0xFF6CF2FF).copy(alpha = 0.45f),
                Color.Transparent
            ),
            center = center,
            radius = glowRadius
        ),
        radius = glowRadius,
        center = center
    )

    val crossSize = (pulseBoost + 3.5f).dp.toPx()
    drawLine(
        color = androidx.compose.ui.graphics.Color.White,
        start = Offset(center.x - crossSize, center.y),
        end = Offset(center.x + crossSize, center.y),
        strokeWidth = 1.dp.toPx()
    )
    drawLine(
        color = androidx.compose.ui.graphics.Color.White,
        start = Offset(center.x, center.y - crossSize),
        end = Offset(center.x, center.y + crossSize),
        strokeWidth = 1.dp.toPx()
    )
}
